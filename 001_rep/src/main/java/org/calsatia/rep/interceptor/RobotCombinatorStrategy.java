package org.calsatia.rep.interceptor;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;

import org.calsatia.rep.annotations.Robot;
import org.calsatia.rep.annotations.Robots;
import org.calsatia.rep.formatters.RobotInfo;

/**
 * Strategy to combine a collection of {@link Robot} annotations
 * for a specified method.
 */
public abstract class RobotCombinatorStrategy {

	/**
	 * Combines a {@link Robot} annotation associated with the specified method (and optionally
	 * class) into a single list of {@link RobotInfo} per user-agent.
	 * 
	 * @param target the method target to find annotations on
	 * @return a collection combined of all the annotations
	 */
	public abstract List<RobotInfo> combine(Method target);

	/**
	 * Finds all the {@link Robot} annotations associated with the
	 * specified method.
	 * 
	 * The method will traverse the class declaration looking for {@link Robot}
	 * and {@link Robots} annotations to be added to a stack. This will continue
	 * until the inheritance hierarchy has been exhausted. By using a stack, we
	 * can ensure the most specific user-agents are processed last.
	 * 
	 * @param target the method target to find annotations on
	 * @return a stack of annotations defined for the method and its parent classes
	 */
	protected Stack<Robot> findAllAnnotations(Method target) {

		// Pushes go from most specific (method) to least (root class), so popping yields ancestor
		// annotations first and method annotations last.
		Stack<Robot> annotations = new Stack<Robot>();

		Robot methodRobot = target.getAnnotation(Robot.class);
		if (methodRobot != null) {
			annotations.push(methodRobot);
		}

		// A method can carry both @Robot and @Robots; both are collected, the single one pushed
		// first.
		Robots methodRobots = target.getAnnotation(Robots.class);
		if (methodRobots != null) {
			for (Robot robot : methodRobots.value()) {
				annotations.push(robot);
			}
		}

		Class<?> currentClass = target.getDeclaringClass();
		// Walks up to and including Object; only class-level annotations are read on ancestors,
		// and annotations on overridden superclass methods are not.
		while (currentClass != null) {

			Robot classRobot = currentClass.getAnnotation(Robot.class);
			if (classRobot != null) {
				annotations.push(classRobot);
			}

			Robots classRobots = currentClass.getAnnotation(Robots.class);
			if (classRobots != null) {
				for (Robot robot : classRobots.value()) {
					annotations.push(robot);
				}
			}

			currentClass = currentClass.getSuperclass();
		}

		return annotations;
	}
}
