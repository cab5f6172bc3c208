/*
 * Gives typed access to the registration form in fragment_register. inflate() creates the view
 * tree and passes it to bind(). bind() looks up all six input and button views, then casts the
 * root and calls the public constructor; it is the only path here that checks for missing views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minevo.pelsatec.R;

/**
 * View binding for fragment_register: the four registration inputs with the query and register
 * buttons. The root must be a FrameLayout.
 */
public final class RegisterBinding implements ViewBinding {
    public final EditText posCodeInput;
    public final TextView queryButton;
    public final TextView registerButton;
    public final FrameLayout rootView;
    public final EditText snCodeInput;
    public final EditText storeCodeInput;
    public final EditText tenantInput;

    /**
     * Stores the given views as they are, with no null or type checks; only bind() guarantees
     * them.
     */
    public RegisterBinding(FrameLayout rootView, EditText posCodeInput, TextView queryButton, TextView registerButton, EditText snCodeInput, EditText storeCodeInput, EditText tenantInput) {
        this.rootView = rootView;
        this.posCodeInput = posCodeInput;
        this.queryButton = queryButton;
        this.registerButton = registerButton;
        this.snCodeInput = snCodeInput;
        this.storeCodeInput = storeCodeInput;
        this.tenantInput = tenantInput;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static RegisterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates without attaching and adds the view by hand when z is true. With z true and a null
     * viewGroup, addView throws a NullPointerException.
     */
    public static RegisterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_register, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RegisterBinding bind(View view) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // Checked in the order pos code, query, register, SN, store code, tenant. Only the first
        // missing one is reported.
        missingId: {
            id = R.id.edt_pos_code;
            EditText posCodeInput = ViewBindings.findChildViewById(view, id);
            if (posCodeInput == null) {
                break missingId;
            }
            id = R.id.tv_query_register;
            // The query and register controls are typed TextView, so a Button in the layout also
            // fits, since Button extends TextView.
            TextView queryButton = ViewBindings.findChildViewById(view, id);
            if (queryButton == null) {
                break missingId;
            }
            id = R.id.tv_register;
            TextView registerButton = ViewBindings.findChildViewById(view, id);
            if (registerButton == null) {
                break missingId;
            }
            id = R.id.edt_sn_code;
            EditText snCodeInput = ViewBindings.findChildViewById(view, id);
            if (snCodeInput == null) {
                break missingId;
            }
            id = R.id.edt_store_code;
            EditText storeCodeInput = ViewBindings.findChildViewById(view, id);
            if (storeCodeInput == null) {
                break missingId;
            }
            id = R.id.edt_tenant_code;
            EditText tenantInput = ViewBindings.findChildViewById(view, id);
            if (tenantInput == null) {
                break missingId;
            }
            // The FrameLayout cast comes only after all six views were found, so a wrong root type
            // throws a ClassCastException rather than the missing-view error.
            return new RegisterBinding((FrameLayout) view, posCodeInput, queryButton, registerButton, snCodeInput, storeCodeInput, tenantInput);
        }
        // Reached only through a break. getResourceName makes the message read as
        // package:id/entry, for example ending in id/edt_sn_code.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
