package com.fenrolor.cacao.model;

/**
 * An entity the server deleted, known only by its server id.
 */
public class DeletedEntity extends Entity {
}
