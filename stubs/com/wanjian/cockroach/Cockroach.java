// Stands in for Cockroach 1.x (com.wanjian.cockroach): exceptions that no code catches go to the
// installed ExceptionHandler instead of ending the process. (This stand-in takes them from every
// thread through the default uncaught-exception handler; it does not re-enter the main loop after
// a crash on the main thread, which the library does and a test host cannot.)
package com.wanjian.cockroach;

public final class Cockroach {
    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler handler;
    private static boolean installed;

    private Cockroach() {
    }

    /** Installing again replaces the handler. */
    public static synchronized void install(ExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
        if (installed) return;
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                ExceptionHandler current = handler;
                if (current != null) current.handlerException(thread, throwable);
            }
        });
    }
}
