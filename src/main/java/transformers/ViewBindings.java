/*
 * Acts both as the transformer given to compose and as the per-item function that flatMap uses.
 * The stream-level apply flatMaps each envelope through the item-level apply, so each envelope
 * yields either one data value or one error that ends the stream.
 */
package transformers;

import android.text.TextUtils;

import com.minevo.network.bean.response.BasePosResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps the server's envelope: a code other than 0 becomes an error with the server's message,
 * a missing data an error "data null", otherwise the data goes on. Used with compose() or flatMap().
 */
public final class ViewBindings<T> implements ObservableTransformer<BasePosResponse<T>, T>,
        Function<BasePosResponse<T>, Observable<T>> {

    @Override
    public ObservableSource<T> apply(Observable<BasePosResponse<T>> upstream) {
        return upstream.flatMap(this);
    }

    @Override
    public Observable<T> apply(BasePosResponse<T> response) {
        // The code check comes first, so a failing response that also carries data still errors
        // with the server's message.
        if (response.getCode() != 0) {
            return Observable.error(new Exception(response.getMessage()));
        }
        if (response.getData() == null) {
            return Observable.error(new Exception("data null"));
        }
        return Observable.just(response.getData());
    }

    /** The tenant as the forms show it: the default tenant "0" shows as empty. */
    public static String formatTenant(String tenant) {
        // Null, empty and "0" all become an empty string; any other value is returned unchanged.
        return TextUtils.isEmpty(tenant) || "0".equals(tenant) ? "" : tenant;
    }
}
