// Stand-in for xUtils 2 (com.lidroid.xutils): binds @ViewInject fields and @OnClick methods by view id.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Binds the activity's own fields and methods to the views of its content. */
    public static void inject(Activity activity) {
        // Binds only to the content already set; unlike xUtils, this stub does not read a
        // @ContentView layout and set it on the activity.
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Binds the handler's fields and methods to the views found under root. */
    public static void inject(final Object handler, View root) {
        for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View view = root.findViewById(inject.value());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) continue;
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view == null) continue;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(handler, v);
                            } catch (InvocationTargetException e) {
                                Throwable cause = e.getCause();
                                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                                if (cause instanceof Error) throw (Error) cause;
                                throw new RuntimeException(cause);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    private static boolean isFramework(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
