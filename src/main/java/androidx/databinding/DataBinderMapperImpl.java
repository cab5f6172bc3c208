/*
 * Merges the app module's own mapper into MergedDataBinderMapper, so DataBindingUtil can find the
 * bindings for its layouts.
 */
package androidx.databinding;

/** What the data-binding compiler generates in every app: DataBindingUtil instantiates it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.minevo.pelsatec.DataBinderMapperImpl());
    }
}
