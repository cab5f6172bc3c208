/*
 * Checks under Robolectric that the screen base classes and generated bindings fit the app's
 * layouts. The cases covered are a view-binding activity, a data-binding fragment, a message
 * dialog, the guide progress bar, and every bound layout. Small subclasses record the order in
 * which their hooks run in a calls list, and the tests compare that list with the order the bases
 * must follow. Layouts that embed a NavHostFragment are inflated through a host whose fragment
 * factory returns empty fragments for every other class.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBinding;

import com.minevo.common.base.mvc.BaseViewBindingActivity;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;
import com.minevo.pelsatec.ui.guidance.viewmodel.ModeSelectGuideViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import app.binding.ActivityMainBinding;
import app.binding.BarcodeConfigurationBinding;
import app.binding.BubblePromptBoxBinding;
import app.binding.DataManageBinding;
import app.binding.FragmentSystemInfoBinding;
import app.binding.GuideProgressBarBindingImpl;
import app.binding.MissScanBinding;
import app.binding.ModeSelectBinding;
import app.binding.ModeSelectBindingImpl;
import app.binding.PelsaTecRecordBinding;
import app.binding.PelsaTecRecordDetailBinding;
import app.binding.PermissionBinding;
import app.binding.RegisterBinding;
import app.binding.SettingsBinding;
import app.dialog.MessageDialog;

/**
 * Robolectric supplies the Android framework, resources and main looper on the JVM, so activities
 * and dialogs run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBasesTest {

    /** The view-binding screen base: binding first, then initView, initData, initListener once each. */
    public static class BubbleScreen extends BaseViewBindingActivity<BubblePromptBoxBinding> {
        /**
         * Filled by the hook overrides, so a test can check both their order and that each ran
         * exactly once.
         */
        final List<String> calls = new ArrayList<>();

        @Override public BubblePromptBoxBinding getViewBinding() { return BubblePromptBoxBinding.inflate(getLayoutInflater()); }
        @Override public void initView() { calls.add("view"); }
        @Override public void initData() { calls.add("data"); }
        @Override public void initListener() { calls.add("listener"); }
    }

    /** A data-binding page on the fragment base, over the mode-select layout and its view model. */
    public static class ModePage extends BaseMvvmFragment<ModeSelectGuideViewModel, ModeSelectBinding> {
        final List<String> calls = new ArrayList<>();

        @Override public int getLayoutId() { return R.layout.fragment_mode_select; }
        @Override public Class<ModeSelectGuideViewModel> getViewModelClass() { return ModeSelectGuideViewModel.class; }
        /**
         * Records its turn before setting the view model on the binding, so a test can check the
         * order and that the binding holds the very same view model instance.
         */
        @Override public void initBindingVariables() { calls.add("variables"); binding.setViewModel(viewModel); }
        @Override public void initView() { calls.add("view"); }
        @Override public void initData() { calls.add("data"); }
        @Override public void initListener() { calls.add("listener"); }
    }

    /** A host whose nav graphs' pages stay empty, so a layout's NavHostFragment needs none of the real pages. */
    private static AppCompatActivity host() {
        // setup drives the activity through create, start and resume, so its fragment manager is
        // ready for the factory and for inflation.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                // Only NavHostFragment is built for real; any other class name gets a blank
                // Fragment. A graph's start destination therefore never builds its real page.
                return NavHostFragment.class.getName().equals(className) ? super.instantiate(classLoader, className) : new Fragment();
            }
        });
        return activity;
    }

    @Test
    public void viewBindingScreenInflatesItsLayoutAndRunsTheHooksOnce() {
        // setup runs onCreate, where the base must inflate the binding and then call the three
        // hooks.
        BubbleScreen screen = Robolectric.buildActivity(BubbleScreen.class).setup().get();

        assertEquals(Arrays.asList("view", "data", "listener"), screen.calls);
        // The binding's root must be the first child of the content frame, which shows it was the
        // view passed to setContentView.
        assertSame(screen.getParentView(), ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(screen.findViewById(R.id.tv_bubble_text));
    }

    @Test
    public void viewBindingLayoutsHoldTheViewsTheirBindingsRequire() {
        LayoutInflater inflater = host().getLayoutInflater();
        // Generated view-binding inflate methods fail when a required id is missing. Inflating
        // every listed layout therefore checks that the XML still holds each view its binding
        // expects.
        List<Function<LayoutInflater, ViewBinding>> bindings = Arrays.asList(PermissionBinding::inflate, ActivityMainBinding::inflate,
                SettingsBinding::inflate, FragmentSystemInfoBinding::inflate, RegisterBinding::inflate, DataManageBinding::inflate,
                BarcodeConfigurationBinding::inflate, PelsaTecRecordBinding::inflate, PelsaTecRecordDetailBinding::inflate, MissScanBinding::inflate);
        for (Function<LayoutInflater, ViewBinding> binding : bindings) {
            assertNotNull(binding.apply(inflater).getRoot());
        }
    }

    @Test
    public void messageDialogShowsItsTextsAndCallsBackOnConfirmAndCancel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // The callback records each answer, so the final list shows which button fired and in what
        // order.
        MessageDialog dialog = new MessageDialog(activity, activity.findViewById(android.R.id.content), new MessageDialog.DialogCallback() {
            @Override public void onConfirm() { answers.add("confirm"); }
            @Override public void onCancel() { answers.add("cancel"); }
        });
        dialog.titleView.setText(activity.getString(R.string.tips));
        dialog.messageView.setText("Delete it?");

        dialog.show();
        assertTrue(dialog.isShowing());
        // The tips string resolves to "Tips" under Robolectric's default locale, which is why the
        // literal can be compared.
        assertEquals("Tips", ((TextView) dialog.getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Delete it?", ((TextView) dialog.getContentView().findViewById(R.id.tv_msg)).getText().toString());
        // Confirm must both call back and close the dialog. The dialog is then shown again so that
        // cancel can be checked on the same instance.
        dialog.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("confirm", "cancel"), answers);
    }

    @Test
    public void guideProgressBarFollowsTheViewModelsPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = activity.getLayoutInflater().inflate(R.layout.guide_progress_bar, null);
        // The binding is built directly over an inflated root with no DataBindingComponent,
        // instead of through DataBindingUtil.
        GuideProgressBarBindingImpl binding = new GuideProgressBarBindingImpl(null, root);
        GuidanceViewModel viewModel = new GuidanceViewModel(RuntimeEnvironment.getApplication());
        // The binding needs a lifecycle owner to observe the view model's LiveData; without one,
        // changes to pageIndex would not reach the views.
        binding.setLifecycleOwner(activity);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        // At page index 2 the test expects viewLine4 green, viewLine5 still gray, the primary
        // label green and the secondary label gray.
        viewModel.pageIndex.setValue(2);
        binding.executePendingBindings();

        int green = ContextCompat.getColor(activity, R.color.green_008e75);
        int gray = ContextCompat.getColor(activity, R.color.gray_c6c6c6);
        assertEquals(green, ((ColorDrawable) binding.viewLine4.getBackground()).getColor());
        assertEquals(gray, ((ColorDrawable) binding.viewLine5.getBackground()).getColor());
        assertEquals(green, binding.tvPrimary.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.gray_8f8f8f), binding.tvSecondary.getCurrentTextColor());
    }

    @Test
    public void dataBindingPageInflatesThroughTheAppMapperAndBindsItsViewModel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModePage page = new ModePage();
        // commitNow attaches the page synchronously. Idling the main looper then runs any posted
        // work before the bindings are flushed.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        page.binding.executePendingBindings();

        // The binding must be the generated Impl class, showing that inflation went through the
        // app's binding mapper.
        assertTrue(page.binding instanceof ModeSelectBindingImpl);
        assertSame(page.viewModel, page.binding.viewModel);
        // The base must bind the variables first and then run the three view hooks, once each.
        assertEquals(Arrays.asList("variables", "view", "data", "listener"), page.calls);
        int white = ContextCompat.getColor(activity, R.color.white);
        // Before any button is clicked, the first label starts white.
        assertEquals(white, page.binding.tvFirstLabel.getCurrentTextColor());

        // Clicking the second button must set mode 1 in the view model. After the flush, the third
        // label must be white and the first label gray.
        page.binding.btnSecond.performClick();
        page.binding.executePendingBindings();
        assertEquals(Integer.valueOf(1), page.viewModel.mode.getValue());
        assertEquals(white, page.binding.tvThirdLabel.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.gray_8f8f8f), page.binding.tvFirstLabel.getCurrentTextColor());
    }

    @Test
    public void everyMappedLayoutInflatesThroughTheAppMapperAndBinds() {
        LayoutInflater inflater = host().getLayoutInflater();
        // A data-binding layout is covered here only if it is listed, so a new one needs adding to
        // this array.
        int[] layouts = {R.layout.activity_error_scan, R.layout.activity_floating, R.layout.activity_guidance,
                R.layout.fragment_calibration_confirm_guide, R.layout.fragment_crop_area_guide, R.layout.fragment_equipment_calibration,
                R.layout.fragment_mode_select, R.layout.fragment_register_guide, R.layout.fragment_set_max_distance_guide,
                R.layout.fragment_set_min_distance_guide, R.layout.guide_progress_bar};
        for (int layout : layouts) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            // getBinding on the root returning the same object shows that the binding was tagged
            // onto its root view.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            // A layout must also survive its first bind with every variable still null.
            binding.executePendingBindings();                        // the first bind, with no view model
        }
    }
}
