/*
 * Shows a list of SubjectItem rows, followed by a single footer row when the list is non-empty,
 * and supplies divider insets. setSubjects replaces the list contents. Each row binds avatar,
 * name, seen count, groups, bookmark state and text style from its SubjectItem. Row clicks and
 * throttled bookmark toggles reach the listeners captured when each holder was created, and they
 * read the subject from the holder. setBookmarkVisible shows or hides every checkbox through a
 * full rebind.
 */
package com.lordeza.android.ui.subject;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lordeza.android.app.R;
import com.lordeza.android.ui.common.SimpleViewHolder;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class SubjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements app.recycler.decor.DividerDecoration.OffsetProvider {

  /**
   * View type codes are 0 for subject rows and 1 for the footer.
   */
  private final int itemViewType = 0;
  private final int footerViewType = 1;
  private Context context;
  /**
   * Public and read by SubjectsActivity.showLoadError. Change it only through setSubjects so that
   * the adapter is notified.
   */
  public final List<SubjectItem> subjects = new ArrayList<>();

  private final LayoutInflater layoutInflater;
  private final ImageLoader imageLoader;
  /**
   * The listeners are read only in onCreateViewHolder, so setting them later leaves existing
   * holders on the old ones.
   */
  private OnSubjectActionListener itemClickListener;
  private OnSubjectToggleListener bookmarkListener;

  /**
   * The start inset in pixels for every divider, read once from a dimension resource.
   */
  private final int dividerMargin;
  private boolean bookmarkVisible = false;

  public SubjectsAdapter(Context context) {
    this.context = context;
    this.layoutInflater = LayoutInflater.from(context);
    this.imageLoader = new ImageLoader();
    this.dividerMargin = context.getResources().getDimensionPixelSize(R.dimen.divider_margin_subjects);
  }

  public void setItemClickListener(OnSubjectActionListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(viewType == itemViewType) {
      SubjectViewHolder holder =
              new SubjectViewHolder(layoutInflater.inflate(R.layout.item_subject, parent, false),
                      itemClickListener, bookmarkListener);
      // The tint is applied once at creation, and recycled holders keep it without rebinding.
      CompoundButtonCompat.setButtonTintList(holder.mBookmarkCheckBox,
              ResourcesCompat.getColorStateList(parent.getResources(), R.color.bg_start, parent.getContext().getTheme()));
      return holder;
    } else  {
      // Any view type other than 0 gets the footer layout.
      return new SimpleViewHolder(layoutInflater.inflate(R.layout.footer_common, parent, false));
    }
  }

  @Override
  public int getItemViewType(int position) {
    int type = itemViewType;
    // The row right after the last subject is the footer
    if (subjects.size() != 0 && subjects.size() == position) {
      // For example, with 3 subjects, positions 0 to 2 are rows and position 3 is the footer. With
      // none, the count is 0 and there is no footer position.
      type = footerViewType;
    }
    return type;
  }

  public void setBookmarkListener(OnSubjectToggleListener bookmarkListener) {
    this.bookmarkListener = bookmarkListener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof SubjectViewHolder) {
      SubjectViewHolder holders = (SubjectViewHolder) holder;
      // position indexes subjects directly because the footer comes only after the last subject.
      SubjectItem subject = subjects.get(position);

      imageLoader.loadWithPlaceholder(subject.getTitle(), holders.mOwnerAvatarImage, R.drawable.img_user_placeholder);
      holders.mNameLabel.setText(subject.getName());
      holders.mSeenCount.setText(subject.getSeenCount());
      holders.mGroupsLabel.setText(subject.getGroups());
      // Visibility, checked state, typeface and color are set on every bind, because a recycled
      // holder keeps whatever its previous subject set.
      holders.mBookmarkCheckBox.setVisibility(bookmarkVisible ? View.VISIBLE : View.GONE);
      holders.mBookmarkCheckBox.setChecked(subject.isSelected());
      // Stored for the click and bookmark listeners, which read it when an event fires.
      holders.subject = subject;

      if (subject.isArchived()) {
        holders.mNameLabel.setTypeface(null, Typeface.BOLD);
        holders.mSeenCount.setTypeface(null, Typeface.BOLD);
        holders.mGroupsLabel.setTypeface(null, Typeface.BOLD);
      } else {
        holders.mNameLabel.setTypeface(null, Typeface.NORMAL);
        holders.mSeenCount.setTypeface(null, Typeface.NORMAL);
        holders.mGroupsLabel.setTypeface(null, Typeface.NORMAL);
      }

      // The groups color depends on isEnabled, separately from the bold style that isArchived
      // controls.
      if (subject.isEnabled()) {
        holders.mGroupsLabel.setTextColor(ContextCompat.getColor(context, R.color.tomato));
      } else {
        holders.mGroupsLabel.setTextColor(ContextCompat.getColor(context, R.color.bg_status_bar_black));
      }

    }
  }

  // One extra row for the footer when there are subjects
  @Override public int getItemCount() {
    return subjects.size() > 0 ? subjects.size() + 1 : subjects.size();
  }

  /**
   * Every divider starts dividerMargin pixels in and runs to the end edge.
   */
  @Override public int getStartOffset(int pos, RecyclerView list) {
    return dividerMargin;
  }

  @Override public int getEndOffset(int i, RecyclerView recyclerView) {
    return 0;
  }

  /**
   * Copies the given items into the adapter's own list and then rebinds every row.
   */
  public void setSubjects(List<SubjectItem> list) {
    subjects.clear();
    subjects.addAll(list);
    notifyDataSetChanged();
  }

  public void setBookmarkVisible(boolean bookmarkVisible) {
    // Repeating the current value returns early and avoids a full rebind.
    if (bookmarkVisible == this.bookmarkVisible) {
      return;
    }
    this.bookmarkVisible = bookmarkVisible;
    notifyDataSetChanged();
  }

  /**
   * Holds one subject row's views and the subject last bound to it.
   */
  protected static class SubjectViewHolder extends RecyclerView.ViewHolder {
    SubjectItem subject;
    ImageView mOwnerAvatarImage;
    TextView mNameLabel;
    TextView mSeenCount;
    TextView mGroupsLabel;
    CompoundButton mBookmarkCheckBox;

    public SubjectViewHolder(View itemView, OnSubjectActionListener clickHandler, OnSubjectToggleListener bookmarkHandler) {
      super(itemView);
      // Binding must come first because the next line uses mBookmarkCheckBox.
      ButterKnife.bind(this, itemView);

      // throttleFirst passes the first checked change in each one-second window and drops the
      // rest. For example, two toggles 300 ms apart produce a single callback.
      CheckedChangeStream.from(mBookmarkCheckBox).throttleFirst(1, TimeUnit.SECONDS).subscribe(new BookmarkCheckedListener(this, bookmarkHandler));
      itemView.setOnClickListener(new SubjectClickListener(this, clickHandler));
    }
  }
}
