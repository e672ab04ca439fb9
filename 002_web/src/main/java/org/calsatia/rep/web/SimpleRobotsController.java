/*
 * Maps three fixed /simple paths to one shared demo view, each with its own rules: a general
 * noindex, a googlebot noindex plus a general noarchive, and a googlebot unavailable-after with a
 * relative period.
 */
package org.calsatia.rep.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.calsatia.rep.annotations.Robot;
import org.calsatia.rep.annotations.Robots;
import org.calsatia.rep.annotations.RobotsDirective;

@Controller
@RequestMapping("/simple")
public class SimpleRobotsController {

    protected static final String DEMO_PAGE = "demo";

    @Robot(directives = RobotsDirective.NO_INDEX)
    @RequestMapping("/one-robot")
    public String oneRobot() {
        return DEMO_PAGE;
    }

    @Robots({
            @Robot(userAgent = "googlebot", directives = RobotsDirective.NO_INDEX),
            @Robot(directives = RobotsDirective.NO_ARCHIVE)
    })
    @RequestMapping("/two-robots")
    public String twoRobots() {
        return DEMO_PAGE;
    }

    @Robot(userAgent = "googlebot",
            directives = RobotsDirective.UNAVAILABLE_AFTER, unavailableAfter = "3 days")
    @RequestMapping("/one-robot-with-expiry")
    public String oneRobotWithExpiry() {
        return DEMO_PAGE;
    }

}
