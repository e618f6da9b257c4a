package com.fenrolor.cqrs.commands.hermes.realm;

/**
 * The product a message or profile belongs to.
 */
public enum Realm {
    leaf,
    trainers
}
