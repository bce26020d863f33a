/*
 * Captures a generic Java type as a value. The type comes either from a subclass's type argument,
 * read reflectively from its generic superclass, or from a type passed to a static factory. Both
 * constructors canonicalize the type, derive its raw class and cache its hash, so the three fields
 * are fixed once construction ends. Equality compares canonical types through the Gson type
 * helpers, and hashCode returns the cached value.
 */
package com.google.gson.reflect;

import android.support.v4.app.FragmentTabHost;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T>
{

    private int hash;
    private Type type;
    private Class<? super T> rawType;

    /**
     * Meant for an anonymous subclass such as new TypeToken<List<String>>() {}. A subclass that
     * extends TypeToken without a type argument has a plain Class as its generic superclass and is
     * rejected here.
     */
    protected TypeToken()
    {
        Type type1 = getClass().getGenericSuperclass();
        if(type1 instanceof Class)
        {
            throw new RuntimeException("Missing type parameter.");
        } else
        {
            type = $Gson$Types.canonicalize(((ParameterizedType)type1).getActualTypeArguments()[0]);
            rawType = (Class<? super T>)$Gson$Types.getRawType(type);
            hash = type.hashCode();
            return;
        }
    }

    private TypeToken(Type type1)
    {
        type = $Gson$Types.canonicalize(FragmentTabHost.a_2.a(type1));
        rawType = (Class<? super T>)$Gson$Types.getRawType(type);
        hash = type.hashCode();
    }

    public static <T> TypeToken<T> get(Class<T> class1)
    {
        return new TypeToken<T>(class1);
    }

    public static TypeToken<?> get(Type type1)
    {
        return new TypeToken<Object>(type1);
    }

    public final Class<? super T> getRawType()
    {
        return rawType;
    }

    public final Type getType()
    {
        return type;
    }

    @Override
    public final boolean equals(Object obj)
    {
        return (obj instanceof TypeToken) && $Gson$Types.equals(type, ((TypeToken<?>)obj).type);
    }

    @Override
    public final int hashCode()
    {
        return hash;
    }

    @Override
    public final String toString()
    {
        return $Gson$Types.typeToString(type);
    }
}
