/*
 * Holds one shared constant, the supported API versions, currently only 5.
 */
package com.fenrolor.cacao;

public final class DefaultValues {
    public static final Integer[] SUPPORTED_API_VERSIONS = {5};
}
