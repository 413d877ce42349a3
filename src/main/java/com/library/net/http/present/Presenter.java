package com.library.net.http.present;

import com.library.common.rxandroid.RxAndroid;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of every presenter. T is the result handed to the {@link Present}, S the service the
 * presenter calls. The service is made once, in the constructor, by {@link #newService(Class)}
 * for the class that the subclass gives as S.
 */
public abstract class Presenter<T, S> {

    private static final AtomicInteger ID_SEED = new AtomicInteger();

    /**
     * Unique per instance, so two presenters of one class still have different ids.
     */
    private final int id = ID_SEED.incrementAndGet();

    protected Present<T> present;

    protected S service;

    public Presenter(Present<T> present) {
        this.present = present;
        this.service = newService(findServiceClass());
    }

    protected abstract S newService(Class<S> clazz);

    /**
     * The id is also the tag of this presenter's work in RxAndroid.
     */
    public int getId() {
        return id;
    }

    /**
     * Cancels the work running under this presenter's id.
     */
    public void destroy() {
        RxAndroid.getInstance().destroy(getId());
    }

    /**
     * Resolves S by walking from the concrete class up to Presenter, following type variables
     * through each generic superclass (HttpPresenterImpl<T, S> passes S on; LocalPresenterImpl<T>
     * fixes it to Void). Null when S is left unresolved.
     */
    @SuppressWarnings("unchecked")
    private Class<S> findServiceClass() {
        Map<TypeVariable<?>, Type> resolved = new HashMap<>();
        Class<?> clazz = getClass();
        while (clazz != null && clazz != Presenter.class) {
            Class<?> superClass = clazz.getSuperclass();
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = superClass.getTypeParameters();
                for (int i = 0; i < arguments.length && i < variables.length; i++) {
                    Type argument = arguments[i];
                    if (argument instanceof TypeVariable && resolved.containsKey(argument)) {
                        argument = resolved.get(argument);
                    }
                    resolved.put(variables[i], argument);
                }
            }
            clazz = superClass;
        }
        Type service = resolved.get(Presenter.class.getTypeParameters()[1]);
        if (service instanceof ParameterizedType) {
            service = ((ParameterizedType) service).getRawType();
        }
        return service instanceof Class ? (Class<S>) service : null;
    }
}
