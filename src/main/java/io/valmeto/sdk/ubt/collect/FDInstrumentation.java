/*
 * Wraps an existing Instrumentation and forwards activity creation and start calls to it.
 * callActivityOnCreate and newActivity delegate directly. startActivitySync and the exec methods
 * first log and pass each Intent to enableMultiProcessCircle, which only logs it. They then look
 * up the same-named method on the wrapped object by reflection and invoke it with the original
 * arguments. The exec methods are matched by name and parameter types rather than by @Override,
 * since they are hidden framework methods.
 */
package io.valmeto.sdk.ubt.collect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import io.valmeto.sdk.ubt.utils.LUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FDInstrumentation extends Instrumentation {

    private final static String TAG = "GIO.FDInstrumentation";
    /**
     * The wrapped instance; every call ends up on it, either directly or through reflection.
     */
    private Instrumentation mBase;

    public FDInstrumentation(Instrumentation base) {
        mBase = base;
    }

    /**
     * A RuntimeException thrown inside the target is rethrown unwrapped, so callers see the
     * framework's own error. An access failure is logged, and it and any other target throwable,
     * checked exception or Error, end in the IllegalStateException below.
     */
    private Object callHideMethod(Method hideMethod, Object... args) {
        try {
            return hideMethod.invoke(mBase, args);
        } catch (IllegalAccessException e) {
            LUtils.e(this, e.getMessage());
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
        }
        throw new IllegalStateException("反射出现异常:" + hideMethod);
    }

    private void enableMultiProcessCircle(Intent intent) {
        LUtils.i(this, "enableMultiProcessCircle " + intent.toString());
    }

    private Method getHideMethod(String methodName, Class... parameterType) {
        // Uses getMethod, so only public methods of the runtime class or its supertypes are found.
        // The lookup repeats on every call with no caching, and a missing method is logged, then
        // reported as IllegalStateException.
        Class cls = mBase.getClass();
        try {
            Method method = cls.getMethod(methodName, parameterType);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            LUtils.e(this, e.getMessage());
        }
        throw new IllegalStateException("反射出现异常: " + methodName);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        mBase.callActivityOnCreate(activity, icicle);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return mBase.newActivity(cl, className, intent);
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        LUtils.i(this, "startActivitySync ");
        enableMultiProcessCircle(intent);
        // Overrides a public method yet still reaches mBase through reflection; the returned
        // object is cast to Activity.
        return (Activity) callHideMethod(getHideMethod("startActivitySync",
                Intent.class), intent);
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread,
                                            IBinder token, Activity target, Intent intent, int requestCode,
                                            Bundle options) {
        LUtils.i(this, "execStartActivity 3");
        enableMultiProcessCircle(intent);
        // Parameter types must equal the base's declared ones exactly, with int.class for
        // primitives. This overload and the next differ only in an Activity versus a String
        // target.
        return (ActivityResult) callHideMethod(getHideMethod("execStartActivity",
                Context.class, IBinder.class, IBinder.class, Activity.class
                , Intent.class, int.class, Bundle.class), who, contextThread,
                token, target, intent, requestCode, options);
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread,
                                            IBinder token, String target, Intent intent, int requestCode,
                                            Bundle options) {
        LUtils.i(this, "execStartActivity1 ");
        enableMultiProcessCircle(intent);
        return (ActivityResult) callHideMethod(getHideMethod("execStartActivity",
                Context.class, IBinder.class, IBinder.class, String.class
                , Intent.class, int.class, Bundle.class), who, contextThread,
                token, target, intent, requestCode, options);
    }

    /**
     * UserHandle is available from API 17, which this annotation records.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public ActivityResult execStartActivity(Context who, IBinder contextThread,
                                            IBinder token, String target,
                                            Intent intent, int requestCode, Bundle options,
                                            UserHandle user) {
        LUtils.i(this, "execStartActivity 2");
        enableMultiProcessCircle(intent);
        return (ActivityResult) callHideMethod(getHideMethod("execStartActivity",
                Context.class, IBinder.class, IBinder.class, String.class
                , Intent.class, int.class, Bundle.class, UserHandle.class), who, contextThread,
                token, target, intent, requestCode, options, user);
    }

    public ActivityResult execStartActivityAsCaller(Context who, IBinder contextThread,
                                                    IBinder token, Activity target, Intent intent, int requestCode,
                                                    Bundle options, boolean ignoreTargetSecurity, int userId) {
        LUtils.i(this, "execStartActivityAsCaller ");
        enableMultiProcessCircle(intent);
        // Same pattern with two extra trailing parameters; the boolean and int are autoboxed by
        // varargs and matched by boolean.class and int.class.
        return (ActivityResult) callHideMethod(
                getHideMethod("execStartActivityAsCaller", Context.class,
                        IBinder.class, IBinder.class, Activity.class,
                        Intent.class, int.class, Bundle.class, boolean.class, int.class)
                , who, contextThread, token, target, intent, requestCode, options,
                ignoreTargetSecurity, userId);
    }

    /**
     * Its own name ends in _2, but it reflects onto the base's execStartActivitiesAsUser and
     * ignores the returned value.
     */
    public void execStartActivitiesAsUser_2(Context who, IBinder contextThread,
                                            IBinder token, Activity target, Intent[] intents, Bundle options,
                                            int userId) {
        LUtils.i(this, "execStartActivitiesAsUser ");
        // Logs every intent before the start; a null intents array throws NullPointerException
        // here, before the base is reached.
        for (Intent intent : intents) {
            enableMultiProcessCircle(intent);
        }
        callHideMethod(getHideMethod("execStartActivitiesAsUser",
                Context.class, IBinder.class, IBinder.class, Activity.class
                , Intent[].class, Bundle.class, int.class), who,
                contextThread, token, target, intents, options, userId);
    }
}
