package org.calsatia.rep.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.calsatia.rep.annotations.Robot;
import org.calsatia.rep.annotations.Robots;
import org.calsatia.rep.annotations.RobotsDirective;

/**
 * Class-level robots rules apply to every handler here; the {mode} path variable is read by the
 * interceptor mapping, which combines them with "merge" and overrides them with any other mode.
 */
@Controller
@RequestMapping("/cascading/{mode}")
@Robots({
        @Robot(userAgent = "googlebot", directives = RobotsDirective.NO_INDEX),
        @Robot(directives = RobotsDirective.NO_ARCHIVE)
})
public class CascadingRobotsController {

    protected static final String DEMO_PAGE = "demo";

    @Robot(directives = RobotsDirective.NO_INDEX)
    @RequestMapping("/one-robot")
    public String oneRobot() {
        return DEMO_PAGE;
    }

    // Both rules target different agents: googlebot gets noarchive, all other agents get
    // noimageindex.
    @Robots({
            @Robot(userAgent = "googlebot", directives = RobotsDirective.NO_ARCHIVE),
            @Robot(directives = RobotsDirective.NO_IMAGE_INDEX)
    })
    @RequestMapping("/two-robots")
    public String twoRobots() {
        return DEMO_PAGE;
    }

    // The expiry is given as a relative duration ("5 minutes"), not a fixed date.
    @Robot(userAgent = "googlebot",
            directives = RobotsDirective.UNAVAILABLE_AFTER, unavailableAfter = "5 minutes")
    @RequestMapping("/one-robot-with-expiry")
    public String oneRobotWithExpiry() {
        return DEMO_PAGE;
    }

}
