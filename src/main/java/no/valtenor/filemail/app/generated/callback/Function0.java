/*
 * Adapter from a Kotlin no-argument lambda to a binding: invoke passes the fixed mSourceId to the
 * Listener and returns the Unit the Listener gives back.
 */
package no.valtenor.filemail.app.generated.callback;

/**
 * Kotlin lambda () -> Unit handed to binding adapters by the binding classes. Each invocation is
 * forwarded to its binding with the source id it was created with.
 */
public final class Function0 implements kotlin.jvm.functions.Function0 {
    final Listener mListener;
    final int mSourceId;
    public Function0(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public kotlin.Unit invoke() {
        return mListener._internalCallbackInvoke(mSourceId );
    }
    public interface Listener {
        kotlin.Unit _internalCallbackInvoke(int sourceId );
    }
}
