/*
 * Stands in for an absent module by answering every call on a generated proxy of an interface with
 * a fixed value. Object methods go through invoke too: hashCode gives 0, equals gives false and
 * toString gives null.
 */
package io.zaltevia.baselibrary.component;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Notes: 空的子模块(插件)动态代理,
 *      方法若带有SpecifyClassValue注解则返回其指定值; 否则基础类型返回0或false, 对象则为null
 */
public class EmptyPluginProxy implements InvocationHandler {

    /**
     * Only the eight primitive types get zero or false. Boxed types such as Integer or Boolean,
     * any object type and void fall through to null.
     */
    private Object defaultValueByType(Class returnType){
        Object result = null;
        if (returnType == boolean.class){
            result = false;
        } else if (returnType == int.class){
            result = 0;
        } else if (returnType == short.class){
            result = (short)0;
        } else if (returnType == char.class){
            result = (char)0;
        } else if (returnType == byte.class){
            result = (byte)0;
        } else if (returnType == long.class){
            result = (long)0;
        } else if (returnType == float.class){
            result = (float)0;
        } else if (returnType == double.class){
            result = (double)0;
        }
        return result;
    }

    /**
     * tClass must be an interface, or Proxy throws IllegalArgumentException. Each call makes a new
     * proxy backed by a new, stateless handler.
     */
    public static <T> T newInstance(Class<T> tClass){
        return (T)Proxy.newProxyInstance(tClass.getClassLoader(), new Class[]{tClass}, new EmptyPluginProxy());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      SpecifyClassValue annotation = method.getAnnotation(SpecifyClassValue.class);
      if (annotation != null){
          // The annotation value is returned as is. For a primitive return type, it must box to
          // the matching wrapper type, or the proxy throws ClassCastException at the call.
          return annotation.returnValue();
      }
      // Example: a method declared as int returns 0, one declared as Integer returns null, and a
      // void method returns null, which the proxy discards.
      return defaultValueByType(method.getReturnType());
    }
}
