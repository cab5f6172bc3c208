/*
 * Maps this module's layout resource ids to their data-binding classes. A layout id is first
 * turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must
 * then match the one expected string for that layout before the matching binding is constructed.
 * Two lazily built nested lookups go the other way, from BR ids to property names and from tag
 * strings back to layout ids. collectDependencies returns the mappers of two other modules
 * alongside this one.
 */
package com.minevo.pelsatec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ActivityGuidanceBindingImpl;
import app.binding.CalibrationConfirmGuideBindingImpl;
import app.binding.CropAreaGuideBindingImpl;
import app.binding.ErrorScanBindingImpl;
import app.binding.EquipmentCalibrationBindingImpl;
import app.binding.FragmentSetMinDistanceGuideBindingImpl;
import app.binding.GuideProgressBarBindingImpl;
import app.binding.ModeSelectBindingImpl;
import app.binding.RegisterGuideBindingImpl;
import app.binding.FloatingBindingImpl;
import app.binding.SetMaxDistanceGuideBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * mean "not one of this module's layouts" in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYERRORSCAN = 1;
    private static final int LAYOUT_ACTIVITYFLOATING = 2;
    private static final int LAYOUT_ACTIVITYGUIDANCE = 3;
    private static final int LAYOUT_FRAGMENTCALIBRATIONCONFIRMGUIDE = 4;
    private static final int LAYOUT_FRAGMENTCROPAREAGUIDE = 5;
    private static final int LAYOUT_FRAGMENTEQUIPMENTCALIBRATION = 6;
    private static final int LAYOUT_FRAGMENTMODESELECT = 7;
    private static final int LAYOUT_FRAGMENTREGISTERGUIDE = 8;
    private static final int LAYOUT_FRAGMENTSETMAXDISTANCEGUIDE = 9;
    private static final int LAYOUT_FRAGMENTSETMINDISTANCEGUIDE = 10;
    private static final int LAYOUT_GUIDEPROGRESSBAR = 11;
    /**
     * Sized for the eleven entries put in the static block below; keys are R.layout ids and values
     * are the local constants above, so adding a layout needs a new constant, a put here, a switch
     * case and a tag entry.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error_scan, LAYOUT_ACTIVITYERRORSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_floating, LAYOUT_ACTIVITYFLOATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guidance, LAYOUT_ACTIVITYGUIDANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calibration_confirm_guide, LAYOUT_FRAGMENTCALIBRATIONCONFIRMGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crop_area_guide, LAYOUT_FRAGMENTCROPAREAGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equipment_calibration, LAYOUT_FRAGMENTEQUIPMENTCALIBRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mode_select, LAYOUT_FRAGMENTMODESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_guide, LAYOUT_FRAGMENTREGISTERGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_max_distance_guide, LAYOUT_FRAGMENTSETMAXDISTANCEGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_min_distance_guide, LAYOUT_FRAGMENTSETMINDISTANCEGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_progress_bar, LAYOUT_GUIDEPROGRESSBAR);
    }
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layout id from another module is absent from the table, get returns 0, the
        // guard below fails and the method returns null without reading the view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once a layout is known to belong here; a null tag throws
            // RuntimeException before any case is tried.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYERRORSCAN: {
                    // Each case accepts only the one exact tag string for its layout; any other
                    // tag value throws IllegalArgumentException naming the layout and the received
                    // tag, rather than falling through to null.
                    if ("layout/activity_error_scan_0".equals(tag)) {
                        return new ErrorScanBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_error_scan is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFLOATING: {
                    if ("layout/activity_floating_0".equals(tag)) {
                        return new FloatingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_floating is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGUIDANCE: {
                    if ("layout/activity_guidance_0".equals(tag)) {
                        return new ActivityGuidanceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_guidance is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCALIBRATIONCONFIRMGUIDE: {
                    if ("layout/fragment_calibration_confirm_guide_0".equals(tag)) {
                        return new CalibrationConfirmGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_calibration_confirm_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCROPAREAGUIDE: {
                    if ("layout/fragment_crop_area_guide_0".equals(tag)) {
                        return new CropAreaGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_crop_area_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEQUIPMENTCALIBRATION: {
                    if ("layout/fragment_equipment_calibration_0".equals(tag)) {
                        return new EquipmentCalibrationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_equipment_calibration is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMODESELECT: {
                    if ("layout/fragment_mode_select_0".equals(tag)) {
                        return new ModeSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mode_select is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREGISTERGUIDE: {
                    if ("layout/fragment_register_guide_0".equals(tag)) {
                        return new RegisterGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_register_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETMAXDISTANCEGUIDE: {
                    if ("layout/fragment_set_max_distance_guide_0".equals(tag)) {
                        return new SetMaxDistanceGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_max_distance_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETMINDISTANCEGUIDE: {
                    if ("layout/fragment_set_min_distance_guide_0".equals(tag)) {
                        return new  FragmentSetMinDistanceGuideBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_min_distance_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_GUIDEPROGRESSBAR: {
                    if ("layout/guide_progress_bar_0".equals(tag)) {
                        return new GuideProgressBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for guide_progress_bar is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the table, since every listed constant has a
        // case that either returns a binding or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before views[0] is read, which would otherwise throw
        // ArrayIndexOutOfBoundsException.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; a null tag throws for any layout listed in
            // the table.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below, one for each library module that
        // has its own bindings.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.minevo.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id not registered in InnerBrLookup.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag short-circuits to 0, the same result as an unknown tag, before the map is
        // consulted.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // An unknown tag gives null from the map; mapping it to 0 here avoids auto-unboxing a null
        // Integer, which would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * As a nested class, its map is filled only when sKeys is first accessed, following Java's
     * class-initialization rules; it holds just the two ids BR._all and BR.viewModel.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * The inverse of the tag checks in getDataBinder: each key is the exact tag string its
         * case accepts, mapped to the R.layout id, so these eleven entries must stay in step with
         * INTERNAL_LAYOUT_ID_LOOKUP and the switch.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/activity_error_scan_0", R.layout.activity_error_scan);
            sKeys.put("layout/activity_floating_0", R.layout.activity_floating);
            sKeys.put("layout/activity_guidance_0", R.layout.activity_guidance);
            sKeys.put("layout/fragment_calibration_confirm_guide_0", R.layout.fragment_calibration_confirm_guide);
            sKeys.put("layout/fragment_crop_area_guide_0", R.layout.fragment_crop_area_guide);
            sKeys.put("layout/fragment_equipment_calibration_0", R.layout.fragment_equipment_calibration);
            sKeys.put("layout/fragment_mode_select_0", R.layout.fragment_mode_select);
            sKeys.put("layout/fragment_register_guide_0", R.layout.fragment_register_guide);
            sKeys.put("layout/fragment_set_max_distance_guide_0", R.layout.fragment_set_max_distance_guide);
            sKeys.put("layout/fragment_set_min_distance_guide_0", R.layout.fragment_set_min_distance_guide);
            sKeys.put("layout/guide_progress_bar_0", R.layout.guide_progress_bar);
        }
    }

}
