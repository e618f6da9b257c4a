/*
 * Resolves Jackson object ids during deserialization by keeping each bound id-to-object pair in a
 * per-instance map; each deserialization gets a fresh resolver, so bindings never carry over from
 * one run to the next.
 */
package com.fenrolor.cacao.web.utils;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdResolver;

import java.util.HashMap;
import java.util.Map;

public class PrototypeSimpleObjectIdResolver implements ObjectIdResolver {
	private Map<ObjectIdGenerator.IdKey,Object> items;
	
	public PrototypeSimpleObjectIdResolver() {
        this.items = new HashMap<>();
    }

	@Override
	public void bindItem(ObjectIdGenerator.IdKey id, Object pojo) {
		// A repeated id keeps its first object; the later one is dropped without replacing it or
		// failing.
		if(items.containsKey(id)) {
			return;
		}
		items.put(id, pojo);
		
	}

	@Override
	public boolean canUseFor(ObjectIdResolver ctxt) {
		return ctxt.getClass() == this.getClass();
	}

	@Override
	public ObjectIdResolver newForDeserialization(Object context) {
		 return new PrototypeSimpleObjectIdResolver();
	}

	@Override
	public Object resolveId(ObjectIdGenerator.IdKey id) {
		return this.items.get(id);
	}

}
