package evaluation;

import ch.qos.logback.core.boolex.EvaluationException;
import ch.qos.logback.core.spi.d;
import ch.qos.logback.core.spi.i_2;

/**
 * EvaluationException is checked, so every caller must handle or declare it.
 */
public interface Evaluator<E> extends d, i_2 {
   boolean evaluate(E event) throws NullPointerException, EvaluationException;

   String getName();
}
