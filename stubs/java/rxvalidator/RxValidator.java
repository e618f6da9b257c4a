/*
 * STAND-IN for the Rx field-validator library the first commit names under the renamed package
 * `s7` (`s7.b_2` validator, `s7.a_2` result); the library itself is not served here. Only the
 * members ForgotPasswordScreen calls: createFor(field).email(message).onSubscribe().toObservable().
 */
package rxvalidator;

import android.util.Patterns;
import android.widget.EditText;

import rx.Observable;

public final class RxValidator {

    private final EditText field;
    private String emailMessage;
    private boolean validateOnSubscribe;

    private RxValidator(EditText field) {
        this.field = field;
    }

    public static RxValidator createFor(EditText field) {
        return new RxValidator(field);
    }

    /** Adds an e-mail address check that fails with the given message. */
    public RxValidator email(String message) {
        this.emailMessage = message;
        return this;
    }

    /** Validates the field's current text once, when the observable is subscribed. */
    public RxValidator onSubscribe() {
        this.validateOnSubscribe = true;
        return this;
    }

    public Observable<RxValidationResult<EditText>> toObservable() {
        if (!validateOnSubscribe) {
            return Observable.empty();
        }
        return Observable.fromCallable(this::validate);
    }

    private RxValidationResult<EditText> validate() {
        String text = field.getText() == null ? "" : field.getText().toString().trim();
        if (emailMessage != null && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return new RxValidationResult<>(field, false, emailMessage);
        }
        return new RxValidationResult<>(field, true, null);
    }
}
