/*
 * Routes named events to registered observers by reflection. register records, for each event
 * name, every observer with the name of its handler method. post and sendWithBean both pass
 * through dispatch, which wraps the arguments in one CallbackEvent, finds the handler on the
 * observer's class and calls it. Handlers of activities, and of fragments attached to an activity,
 * run on that activity's UI thread; all others run on the posting thread. Reflection failures
 * surface as BroadcastException.
 */
package com.garritia.smarthomeapi.util;

import android.app.Activity;
import android.app.Fragment;

import com.garritia.smarthomeapi.bean.RBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：事件处理总线
 */
public class EventBus {

	private static EventBus instance = null;

    /**
     * Event name to a map of observer to handler method name; registering the same observer again
     * under one event keeps only the latest method name.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<Object, String>> observers = new ConcurrentHashMap<String, ConcurrentHashMap<Object, String>>();

	/**
	 * Synchronized so that concurrent first calls still create a single shared instance.
	 */
	public static synchronized EventBus getInstance() {

		if (instance == null) {
			instance = new EventBus();
		}

		return instance;
	}

	/**
	 * Writes the exception's trace, then the trace of each nested cause in turn, into one string
	 * for a BroadcastException message.
	 */
	private String stackTraceToString(Throwable throwable) {

		String message = "";

		StringWriter writer = new StringWriter();

		PrintWriter printWriter = new PrintWriter(writer);

		throwable.printStackTrace(printWriter);

		Throwable cause = throwable.getCause();

		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		printWriter.close();

		message = writer.toString();

		return message;
	}

	/**
	 * Matches by class name, not identity: unregistering one object removes every registered
	 * instance of the same class from every event. Event entries left empty stay in the map.
	 */
	public void unregister(Object observer) {

        for (Map.Entry<String, ConcurrentHashMap<Object, String>> entryItem : observers.entrySet()) {

            ConcurrentHashMap<Object, String> mapTemp = entryItem.getValue();

            Iterator<Map.Entry<Object, String>> iteratorTemp = mapTemp.entrySet().iterator();
            while (iteratorTemp.hasNext()) {
                if (iteratorTemp.next().getKey().getClass().toString().equals(observer.getClass().toString())) {
                    iteratorTemp.remove();
                }
            }
		}

	}

	/**
	 * The handler must be declared on the observer's own class and take one CallbackEvent, because
	 * dispatch finds it with getDeclaredMethod.
	 */
	public void register(Object observer, String eventName, String method) {
        Logger.log("广播回复", observer.toString() + "   addObserver");
		ConcurrentHashMap<Object, String> map = observers.get(eventName);
		if (map != null) {
			map.put(observer, method);
		} else {
            map = new ConcurrentHashMap<Object, String>();
			map.put(observer, method);
			observers.put(eventName, map);
		}
	}

	public void post(String name, Object sender) {
		// post leaves the info map and the RBean null; sendWithBean is the variant that carries a
		// bean.
		post(name, sender, null);
	}

	public void post(String name, Object sender, Object arg) {
		dispatch(name, sender, arg, null, null);
	}

	public void sendWithBean(String name, Object sender, Object arg,
			RBean bean) {
		dispatch(name, sender, arg, bean, null);
	}

	public void dispatch(final String name, final Object sender, Object arg,
			RBean bean, Map<String, Object> map) {
        Logger.log("广播回复", name + "   LANOK");
		final CallbackEvent event = new CallbackEvent(name, sender, map, arg,
				bean);
        Logger.log("广播回复", observers + "   当前通知的长度");

        ConcurrentHashMap<Object, String> methodMap = observers.get(name);

		// Posting an event nobody registered for does nothing beyond the log lines above.
		if (methodMap == null) {
			return;
		}

		Iterator<Map.Entry<Object, String>> iterator = methodMap.entrySet()
				.iterator();

		while (iterator.hasNext()) {
            final Map.Entry<Object, String> entryItem = iterator.next();
			String methodName = entryItem.getValue();

            Class observerClass = entryItem.getKey().getClass();

			try {
                // getDeclaredMethod finds only methods declared directly on the class, not
                // inherited ones; setAccessible then lets private handlers be called.
                final Method handlerMethod = observerClass.getDeclaredMethod(methodName, CallbackEvent.class);

                final Object obj = entryItem.getKey();

				handlerMethod.setAccessible(true);

                boolean isActivityInstance = false;

                Object hostActivity = null;

				if (entryItem.getKey() instanceof Activity) {
                    hostActivity = entryItem.getKey();
                    isActivityInstance = true;
				} else if (entryItem.getKey() instanceof Fragment) {
                    // A fragment that is not attached returns a null activity, so it falls to the
                    // else branch and its handler runs directly on the posting thread.
                    hostActivity = ((Fragment) entryItem.getKey()).getActivity();
                    isActivityInstance = true;
				} else if (entryItem.getKey() instanceof android.support.v4.app.Fragment) {
                    hostActivity = ((android.support.v4.app.Fragment) entryItem
							.getKey()).getActivity();
                    isActivityInstance = true;
				}

                // 界面组件的回调切换到UI线程执行
                if (isActivityInstance && hostActivity != null) {
                    final Activity activity = (Activity) hostActivity;

                    // runOnUiThread runs the handler at once when already on the UI thread and
                    // otherwise queues it; errors inside are thrown on the UI thread, not back to
                    // the poster.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                handlerMethod.invoke(obj, event);
                            } catch (IllegalArgumentException e) {

                                throw new BroadcastException(
                                        stackTraceToString(e));
                            } catch (IllegalAccessException e) {

                                throw new BroadcastException(
                                        stackTraceToString(e));
                            } catch (InvocationTargetException e) {

                                throw new BroadcastException(
                                        stackTraceToString(e));
                            }
                        }
                    });

                } else {
                    // Runs synchronously, and the first failure throws out of dispatch, so the
                    // remaining observers for this event are not called.
                    handlerMethod.invoke(entryItem.getKey(), event);
                }

			} catch (NoSuchMethodException e) {

				throw new BroadcastException(stackTraceToString(e));
			} catch (IllegalAccessException e) {
				throw new BroadcastException(stackTraceToString(e));
			} catch (IllegalArgumentException e) {
				throw new BroadcastException(stackTraceToString(e));
			} catch (InvocationTargetException e) {
				throw new BroadcastException(stackTraceToString(e));
			}
		}

	}

}
