package com.fenrolor.cacao.user.auth;

/**
 * A form was submitted with fields that failed validation; the fields already show why.
 */
public class FieldsNotValidException extends RuntimeException {
}
