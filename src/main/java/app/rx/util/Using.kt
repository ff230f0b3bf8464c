package app.rx.util

import j.c.u.m_2

/**
 * Calls [m_2.a] with the reified class of [T].
 */
inline fun <reified T> m_2.using(): T = a(T::class.java)
