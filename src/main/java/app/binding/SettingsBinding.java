/*
 * Binds the settings layout. inflate builds the view tree, and bind verifies that every expected
 * child exists before wrapping the root. Twenty-one ids are checked one after another. Only the
 * back and close views, the beginner-guidance button, four ConstraintLayout sections and the title
 * are kept. The navigation container, three guidelines, four icons, the fragment host and four
 * section labels are checked for presence only. The first id that fails stops binding with an
 * exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.minevo.pelsatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
    /**
     * Typed as View, so the lookup for btn_back needs no cast and accepts any view type. The same
     * holds for btnClose.
     */
    public final View btnBack;
    public final Button btnBeginnerGuidance;
    public final View btnClose;
    /**
     * The four section containers kept for callers. cl_navigation is also required by bind but has
     * no field.
     */
    public final ConstraintLayout clCrop;
    public final ConstraintLayout clSettingData;
    public final ConstraintLayout clSettingRegister;
    public final ConstraintLayout clSystemSetting;
    public final ConstraintLayout rootView;
    /**
     * The only text view kept from the layout. It is also the last view bind checks.
     */
    public final TextView tvTitle;

    /**
     * Argument order follows the field list, not the lookup order in bind. cl_navigation sits
     * between cl_crop and cl_setting_data in bind but is not passed.
     */
    public SettingsBinding(ConstraintLayout constraintLayout, View view, Button button, View view2, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, TextView textView) {
        this.rootView = constraintLayout;
        this.btnBack = view;
        this.btnBeginnerGuidance = button;
        this.btnClose = view2;
        this.clCrop = constraintLayout2;
        this.clSettingData = constraintLayout3;
        this.clSettingRegister = constraintLayout4;
        this.clSystemSetting = constraintLayout5;
        this.tvTitle = textView;
    }

    @Override
    public final View getRoot() {
        // Returns the same root given to the constructor, which is the view to place in a window
        // or container.
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and nothing
     * is attached.
     */
    public static SettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * When z is true, the new view is added to viewGroup, which then must not be null. When z is
     * false, the parent only supplies layout parameters during inflation.
     */
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run from the outermost if inward in a fixed order. id is set only on a failure path
     * and is read only by the throw at the end.
     */
    public static SettingsBinding bind(View view) {
        int id;
        TextView textView;
        View backButton = ViewBindings.findChildViewById(view, R.id.btn_back);
        if (backButton != null) {
            // A view under btn_beginner_guidance that is not a Button fails with
            // ClassCastException rather than the missing-view exception.
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_beginner_guidance);
            if (button != null) {
                View closeButton = ViewBindings.findChildViewById(view, R.id.btn_close);
                if (closeButton != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_crop);
                    if (constraintLayout != null) {
                        // This container is required for binding to succeed, although the result
                        // keeps no reference to it.
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_navigation);
                        if (constraintLayout2 != null) {
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_setting_data);
                            if (constraintLayout3 != null) {
                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_setting_register);
                                if (constraintLayout4 != null) {
                                    ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_system_setting);
                                    if (constraintLayout5 != null) {
                                        // The three guidelines are checked only for presence. Each
                                        // cast means a plain view under one of these ids would
                                        // throw ClassCastException.
                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.gl_h_25);
                                        if (guideline != null) {
                                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.gl_h_50);
                                            if (guideline2 != null) {
                                                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.gl_h_75);
                                                if (guideline3 != null) {
                                                    // The icon checks follow the same pattern: each must
                                                    // exist as an ImageView, and none is stored.
                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_setting_crop);
                                                    if (imageView != null) {
                                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_setting_data);
                                                        if (imageView2 != null) {
                                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_setting_register);
                                                            if (imageView3 != null) {
                                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_setting_system);
                                                                if (imageView4 != null) {
                                                                    // The fragment host must exist as a
                                                                    // FragmentContainerView. bind does not touch its
                                                                    // content.
                                                                    FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.nav_host_fragment);
                                                                    if (fragmentContainerView != null) {
                                                                        // The four section labels are required, but only the
                                                                        // title, checked last, is kept.
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_setting_crop);
                                                                        if (textView2 != null) {
                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_setting_data);
                                                                            if (textView3 != null) {
                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_setting_register);
                                                                                if (textView4 != null) {
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_setting_system);
                                                                                    if (textView5 != null) {
                                                                                        textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                                                                        if (textView != null) {
                                                                                            // Reached only after all 21 lookups succeed. The
                                                                                            // root cast to ConstraintLayout throws
                                                                                            // ClassCastException if the layout's top view is
                                                                                            // another type.
                                                                                            return new SettingsBinding((ConstraintLayout) view, backButton, button, closeButton, constraintLayout, constraintLayout3, constraintLayout4, constraintLayout5, textView);
                                                                                        }
                                                                                        // Each else branch records the id that just failed.
                                                                                        // Because every lookup is nested inside the previous
                                                                                        // success, exactly one branch runs per failed bind.
                                                                                        id = R.id.tv_title;
                                                                                    } else {
                                                                                        id = R.id.tv_setting_system;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.tv_setting_register;
                                                                                }
                                                                            } else {
                                                                                id = R.id.tv_setting_data;
                                                                            }
                                                                        } else {
                                                                            id = R.id.tv_setting_crop;
                                                                        }
                                                                    } else {
                                                                        id = R.id.nav_host_fragment;
                                                                    }
                                                                } else {
                                                                    id = R.id.iv_setting_system;
                                                                }
                                                            } else {
                                                                id = R.id.iv_setting_register;
                                                            }
                                                        } else {
                                                            id = R.id.iv_setting_data;
                                                        }
                                                    } else {
                                                        id = R.id.iv_setting_crop;
                                                    }
                                                } else {
                                                    id = R.id.gl_h_75;
                                                }
                                            } else {
                                                id = R.id.gl_h_50;
                                            }
                                        } else {
                                            id = R.id.gl_h_25;
                                        }
                                    } else {
                                        id = R.id.cl_system_setting;
                                    }
                                } else {
                                    id = R.id.cl_setting_register;
                                }
                            } else {
                                id = R.id.cl_setting_data;
                            }
                        } else {
                            id = R.id.cl_navigation;
                        }
                    } else {
                        id = R.id.cl_crop;
                    }
                } else {
                    id = R.id.btn_close;
                }
            } else {
                id = R.id.btn_beginner_guidance;
            }
        } else {
            // Example: with btn_back present but btn_beginner_guidance missing, the chain stops at
            // the second check and id is btn_beginner_guidance, even if later views are absent
            // too.
            id = R.id.btn_back;
        }
        // The message joins the prefix with getResourceName, giving a package:id/name string, such
        // as the one for gl_h_50 when that guideline is the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
