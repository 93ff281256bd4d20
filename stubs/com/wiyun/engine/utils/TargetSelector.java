// Stand-in for WiEngine's TargetSelector: calls the target's public method named by "name(float,int,Object)" (no parens = no-arg).
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;
	private final Class<?>[] types;
	private final Object[] args;
	private Method method;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args;
		int p = selector.indexOf('(');
		name = p < 0 ? selector : selector.substring(0, p);
		String inner = p < 0 ? "" : selector.substring(p + 1, selector.indexOf(')')).trim();
		String[] ps = inner.isEmpty() ? new String[0] : inner.split(",");
		types = new Class<?>[ps.length];
		for (int i = 0; i < ps.length; i++) {
			String t = ps[i].trim();
			types[i] = t.equals("float") ? float.class : t.equals("int") ? int.class : t.equals("boolean") ? boolean.class : Object.class;
		}
	}

	/** Calls the method with the given args (button and dialog clicks). */
	public void invoke() { call(false, 0); }

	/** Calls the method with the first float argument replaced by the elapsed time (schedulers, timers). */
	public void invoke(float elapsed) { call(true, elapsed); }

	private void call(boolean timed, float elapsed) {
		Object[] a = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object v = args != null && i < args.length ? args[i] : null;
			if (types[i] == float.class) {
				v = timed ? Float.valueOf(elapsed) : Float.valueOf(v instanceof Number ? ((Number) v).floatValue() : 0f);
				timed = false;
			} else if (types[i] == int.class) {
				v = Integer.valueOf(v instanceof Number ? ((Number) v).intValue() : 0);
			} else if (types[i] == boolean.class) {
				v = Boolean.TRUE.equals(v);
			}
			a[i] = v;
		}
		try {
			if (method == null) {
				method = target.getClass().getMethod(name, types);
				method.setAccessible(true);
			}
			method.invoke(target, a);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException) throw (RuntimeException) c;
			if (c instanceof Error) throw (Error) c;
			throw new RuntimeException(c);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("selector " + name + " on " + target.getClass().getName(), e);
		}
	}
}
