/*
 * Maps /no-rep/no-robots to the same demo view that the other controllers return, and tags that
 * single handler with a noindex rule.
 */
package org.calsatia.rep.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.calsatia.rep.annotations.Robot;
import org.calsatia.rep.annotations.RobotsDirective;

@Controller
@RequestMapping("/no-rep")
public class NoRobotsController {

    protected static final String DEMO_PAGE = "demo";

    @Robot(directives = RobotsDirective.NO_INDEX)
    @RequestMapping("/no-robots")
    public String noRobots() {
        return DEMO_PAGE;
    }

}
