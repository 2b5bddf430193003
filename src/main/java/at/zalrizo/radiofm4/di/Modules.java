/*
 * Returns an array holding a single AppModule built with the given context.
 */
package at.zalrizo.radiofm4.di;

import android.content.Context;

public class Modules {

    public static Object[] get(Context appContext) {
        return new Object[]{
                new AppModule(appContext),
        };
    }
}
