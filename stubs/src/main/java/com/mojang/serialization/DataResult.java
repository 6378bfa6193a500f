// Stand-in for Mojang DataFixerUpper DataResult: a result, or an error with what partial result there is, and its lifecycle.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
    private final R result;
    private final String error;
    private final Lifecycle lifecycle;

    private DataResult(R result, String error, Lifecycle lifecycle) {
        this.result = result;
        this.error = error;
        this.lifecycle = lifecycle;
    }

    public static <R> DataResult<R> success(R result, Lifecycle lifecycle) {
        return new DataResult<>(result, null, lifecycle);
    }

    /** Reports the error, if any, and gives whatever result there is. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this.error != null) onError.accept(this.error);
        return Optional.ofNullable(this.result);
    }

    public Lifecycle lifecycle() {
        return this.lifecycle;
    }
}
