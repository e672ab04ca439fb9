/*
 * Serves a one-entry JSON map at /json, written straight to the response body through
 * @ResponseBody instead of being resolved as a view, and marks it noindex.
 */
package org.calsatia.rep.web;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calsatia.rep.annotations.Robot;
import org.calsatia.rep.annotations.RobotsDirective;

@Controller
@RequestMapping("/json")
public class JsonRobotsController {

    /**
     * No userAgent is given here, unlike the googlebot rules elsewhere, so this rule names no
     * crawler.
     */
    @Robot(directives = RobotsDirective.NO_INDEX)
    @RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public Map<String,String> json() {
        return ImmutableMap.of("some", "data");
    }

}
