/*
 * A shared list where put appends, get peeks at the oldest element without removing it, and getAll
 * takes and removes every element.
 */
package com.zaldenex.probeModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KGSafeList<E> {
	public List<E> m_list = Collections.synchronizedList(new ArrayList<E>());

	public boolean put(E x) {
		boolean bRet = false;

		synchronized (m_list) {
			bRet = m_list.add(x);
		}
		return bRet;
	}

	public E get() {

		E tmp = null;
		synchronized (m_list) {
			if (!m_list.isEmpty()) {
				tmp = m_list.get(0);
			}
		}
		return tmp;
	}

	/**
	 * Copy and clear happen under one lock, so an element added meanwhile is never lost; an empty
	 * list yields an empty result.
	 */
	public List<E> getAll() {
		List<E> lst = new ArrayList<E>();
		synchronized (m_list) {
			if (!m_list.isEmpty()) {
				lst.addAll(m_list);
				m_list.clear();

			}
		}
		return lst;
	}
}
