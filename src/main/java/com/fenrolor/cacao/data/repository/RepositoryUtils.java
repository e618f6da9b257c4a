/*
 * Final class with no members, so it has nothing to call and cannot be subclassed.
 */
package com.fenrolor.cacao.data.repository;

public final class RepositoryUtils {
}
