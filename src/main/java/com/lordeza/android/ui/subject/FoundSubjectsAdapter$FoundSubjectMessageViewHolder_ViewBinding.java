/*
 * Binds the found-message row's message and date TextViews into its holder when the holder is
 * constructed. Each view is looked up by id in the inflated row, and the lookup throws if the view
 * is absent or is not a TextView. unbind clears both fields and the stored target; a second call
 * finds the target null and does nothing.
 */
package com.lordeza.android.ui.subject;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordeza.android.app.R;

public class FoundSubjectsAdapter$FoundSubjectMessageViewHolder_ViewBinding
    implements Unbinder
{
    private FoundSubjectsAdapter.FoundSubjectMessageViewHolder target;

    public FoundSubjectsAdapter$FoundSubjectMessageViewHolder_ViewBinding(
            FoundSubjectsAdapter.FoundSubjectMessageViewHolder targetParam, View source)
    {
        target = targetParam;
        targetParam.mMessageLabel = Utils.findRequiredViewAsType(
            source, R.id.message_found__label__message, "field 'mMessageLabel'",
            TextView.class);
        targetParam.mDateLabel = Utils.findRequiredViewAsType(
            source, R.id.message_found__label__date, "field 'mDateLabel'",
            TextView.class);
    }

    public void unbind()
    {
        FoundSubjectsAdapter.FoundSubjectMessageViewHolder t =
            target;
        if (t != null)
        {
            target = null;
            t.mMessageLabel = null;
            t.mDateLabel = null;
        }
    }
}
