/*
 * Routes this class's object methods and its main entry point to functions in the Clojure
 * namespace srt.core, which is loaded when the class initializes. Each method checks at call time
 * whether its private var is bound, calls that function with this and any argument, and otherwise
 * falls back to Object's behavior; main has no fallback.
 */
package srt;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class core {
    /**
     * Vars are interned before the static block loads the namespace, so they may still be unbound
     * here.
     */
    private static final Var mainVar = Var.internPrivate("srt.core", "-main");
    private static final Var equalsVar = Var.internPrivate("srt.core", "-equals");
    private static final Var toStringVar = Var.internPrivate("srt.core", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("srt.core", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("srt.core", "-clone");

    // Loads the Clojure namespace that implements this class's methods.
    static{
	RT.var("clojure.core", "load").invoke("/srt/core");
    }

    @Override
    public Object clone() {
        try {
            var cloneFn = cloneVar.isBound() ? cloneVar.get() : null;
            if (null != cloneFn) {
                return ((IFn)cloneFn).invoke(this);
            }
            return super.clone();
        } catch (Throwable thrown) {
            // Checked exceptions from either branch reach the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        var hashCodeFn = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if (null != hashCodeFn) {
            // The function may return any Number, such as a Long, and intValue narrows it to an
            // int.
            return ((Number)((IFn)hashCodeFn).invoke(this)).intValue();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        var toStringFn = toStringVar.isBound() ? toStringVar.get() : null;
        if (null != toStringFn) {
            return (String)((IFn)toStringFn).invoke(this);
        }
        return super.toString();
    }

    @Override
    public boolean equals(Object obj) {
        var equalsFn = equalsVar.isBound() ? equalsVar.get() : null;
        if (null != equalsFn) {
            return (Boolean) ((IFn)equalsFn).invoke(this, obj);
        }
        return super.equals(obj);
    }

    public static void main(String[] args) {
        // applyTo spreads args as separate arguments, so an empty array yields a call with none.
        var mainFn = mainVar.isBound() ? mainVar.get() : null;
        if (null != mainFn) {
            ((IFn) mainFn).applyTo(RT.seq(args));
        } else {
            throw new java.lang.UnsupportedOperationException("srt.core/-main not defined");
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable propagates as itself; the return type lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
