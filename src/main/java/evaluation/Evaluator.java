/*
 * Logback-lifecycle evaluator contract that tests one event and reports its name, possibly
 * throwing evaluation failures.
 */
package evaluation;

import ch.qos.logback.core.boolex.EvaluationException;
import ch.qos.logback.core.spi.ContextAware;
import ch.qos.logback.core.spi.LifeCycle;

public interface Evaluator<E> extends ContextAware, LifeCycle {
   boolean evaluate(E event) throws NullPointerException, EvaluationException;

   String getName();
}
