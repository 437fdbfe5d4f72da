/*
 * Shows search results in a RecyclerView as a mix of subject rows and message rows, plus one
 * footer row whenever the list is not empty. setItems replaces the list and redraws it.
 * getItemViewType maps each position to one of three type codes by the item's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, coloring a
 * matched range of the name, groups or message text. As a DividerDecoration.OffsetProvider it also
 * gives each row's divider start margin from its own item and the next one. Holders copy the click
 * listener when they are created, so setListener must come before the list is shown.
 */
package com.lordeza.android.ui.subject;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lordeza.android.app.R;
import com.lordeza.android.ui.common.SimpleViewHolder;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class FoundSubjectsAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements app.recycler.decor.DividerDecoration.OffsetProvider
{
  /**
   * The three type codes must stay distinct, because onCreateViewHolder chooses a layout by
   * comparing against each one.
   */
  private final int footerViewType = 30;
  private final ImageLoader avatarImageLoader;
  private final int messageDividerMargin;
  private final int messageViewType = 20;
  private final int subjectDividerMargin;
  private final int subjectViewType = 10;
  /**
   * Read only when a holder is created, so a later change leaves already-built holders with the
   * old listener.
   */
  private OnSubjectClickListener listener;
  private final List<SubjectViewItem> items = new ArrayList();
  private final LayoutInflater inflater;
  /**
   * Built once from the theme's text_highlight color and reused on every bind that has a
   * highlight.
   */
  private final ForegroundColorSpan highlightSpan;
  
  public FoundSubjectsAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
    int i = ResourcesCompat.getColor(paramContext.getResources(), R.color.text_highlight, paramContext.getTheme());
    this.highlightSpan = new ForegroundColorSpan(i);
    this.avatarImageLoader = new ImageLoader();
    // Pixel sizes read once; getStartOffset returns one of these two for every item row.
    this.subjectDividerMargin = paramContext.getResources().getDimensionPixelSize(R.dimen.divider_margin_subjects);
    this.messageDividerMargin = paramContext.getResources().getDimensionPixelSize(R.dimen.divider_margin_message);
  }
  
  /**
   * Example: 3 results give 4 rows, with positions 0 to 2 for items and 3 for the footer; no
   * results give 0 rows and no footer.
   */
  @Override
  public int getItemCount()
  {
    // one extra row for the footer when there are results
    if (this.items.size() > 0) {
      return this.items.size() + 1;
    }
    return this.items.size();
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    // The footer sits at position items.size(); with 3 items, position 3 returns the footer code.
    // The size check stops position 0 from counting as the footer when the list is empty.
    if ((this.items.size() != 0) && (this.items.size() == paramInt)) {
      return this.footerViewType;
    }
    SubjectViewItem localSubjectViewItem = this.items.get(paramInt);
    if ((localSubjectViewItem instanceof FoundSubjectDataViewItem)) {
      return this.subjectViewType;
    }
    if ((localSubjectViewItem instanceof FoundSubjectMessageViewItem)) {
      return this.messageViewType;
    }
    // Reached for any SubjectViewItem subclass other than the two handled above.
    throw new IllegalStateException("Unknown item type");
  }
  
  /**
   * A subject followed by a message, or any message row, gets the message margin. Every other
   * subject, including one in the last position, gets the subject margin. The footer gets none.
   */
  @Override
  public int getStartOffset(int paramInt, RecyclerView paramRecyclerView)
  {
    // Covers the footer position, which has no item and gets no margin.
    if (paramInt >= this.items.size()) {
      return 0;
    }
    SubjectViewItem localItem = this.items.get(paramInt);
    int i = this.items.size();
    int nextPosition = paramInt + 1;
    SubjectViewItem nextItem;
    // The last item has no next item, so nextItem is null and a last subject falls through to the
    // subject margin. Example: items [subject, message, subject] get the message, message and
    // subject margins.
    if (i > nextPosition) {
      nextItem = this.items.get(nextPosition);
    } else {
      nextItem = null;
    }
    if (((localItem instanceof FoundSubjectDataViewItem)) && ((nextItem instanceof FoundSubjectMessageViewItem))) {
      return this.messageDividerMargin;
    }
    if ((localItem instanceof FoundSubjectMessageViewItem)) {
      return this.messageDividerMargin;
    }
    return this.subjectDividerMargin;
  }
  
  /**
   * No row has an end inset.
   */
  @Override
  public int getEndOffset(int paramInt, RecyclerView paramRecyclerView)
  {
    return 0;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // The bookmark toggle is hidden with View.GONE (8) once, when the holder is created, and
    // onBindViewHolder never shows it again.
    if (paramInt == this.subjectViewType)
    {
      View localView = this.inflater.inflate(R.layout.item_subject, paramViewGroup, false);
      FoundSubjectViewHolder localHolder = new FoundSubjectViewHolder(localView, this.listener);
      localHolder.mBookmarkCheckBox.setVisibility(8);
      return localHolder;
    }
    if (paramInt == this.messageViewType)
    {
      View localView = this.inflater.inflate(R.layout.item_message_found, paramViewGroup, false);
      return new FoundSubjectMessageViewHolder(localView, this.listener);
    }
    // The footer uses the plain SimpleViewHolder; onBindViewHolder matches neither holder class
    // for it and leaves it unchanged.
    if (paramInt == this.footerViewType) {
      return new SimpleViewHolder(this.inflater.inflate(R.layout.footer_common, paramViewGroup, false));
    }
    throw new IllegalStateException("Unknown view type");
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    // The casts below rely on getItemViewType: a FoundSubjectViewHolder is only created for, and
    // bound at, positions that hold a FoundSubjectDataViewItem.
    if (paramViewHolder instanceof FoundSubjectViewHolder)
    {
      FoundSubjectViewHolder localHolder = (FoundSubjectViewHolder)paramViewHolder;
      FoundSubjectDataViewItem localItem = (FoundSubjectDataViewItem)this.items.get(paramInt);
      // An avatar load starts on every bind, with img_user_placeholder as the placeholder
      // drawable.
      this.avatarImageLoader.loadWithPlaceholder(localItem.getOwnerAvatarUrl(), localHolder.mOwnerAvatarImage, R.drawable.img_user_placeholder);
      if (localItem.getNameHighlight() != null)
      {
        Spannable localSpannable = Spannable.Factory.getInstance().newSpannable(localItem.getName());
        // The range from getFrom up to getEnd is colored with SPAN_EXCLUSIVE_EXCLUSIVE (33);
        // setSpan throws if the range falls outside the name. Example: the name "Math club" with
        // from 0 and end 4 colors "Math".
        localSpannable.setSpan(this.highlightSpan, localItem.getNameHighlight().getFrom(), localItem.getNameHighlight().getEnd(), 33);
        localHolder.mNameLabel.setText(localSpannable);
      }
      else
      {
        localHolder.mNameLabel.setText(localItem.getName());
      }
      localHolder.mSeenCount.setText(localItem.getSeenCount());
      if (localItem.getGroupsHighlight() != null)
      {
        Spannable localSpannable = Spannable.Factory.getInstance().newSpannable(localItem.getGroups());
        localSpannable.setSpan(this.highlightSpan, localItem.getGroupsHighlight().getFrom(), localItem.getGroupsHighlight().getEnd(), 33);
        localHolder.mGroupsLabel.setText(localSpannable);
      }
      else
      {
        localHolder.mGroupsLabel.setText(localItem.getGroups());
      }
      // The holder keeps the item it was last bound to, and rebinding a recycled holder replaces
      // it.
      localHolder.item = localItem;
      // Both branches set the style, since a recycled holder may still be bold from an earlier
      // item; 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
      if (localItem.hasUnreadMessages())
      {
        localHolder.mNameLabel.setTypeface(null, 1);
        localHolder.mSeenCount.setTypeface(null, 1);
        localHolder.mGroupsLabel.setTypeface(null, 1);
      }
      else
      {
        localHolder.mNameLabel.setTypeface(null, 0);
        localHolder.mSeenCount.setTypeface(null, 0);
        localHolder.mGroupsLabel.setTypeface(null, 0);
      }
    }
    else if (paramViewHolder instanceof FoundSubjectMessageViewHolder)
    {
      FoundSubjectMessageViewHolder localHolder = (FoundSubjectMessageViewHolder)paramViewHolder;
      FoundSubjectMessageViewItem localItem = (FoundSubjectMessageViewItem)this.items.get(paramInt);
      if (localItem.getMessageHighlight() != null)
      {
        // Same highlighting rule as the subject name: the message range must lie within the
        // message text, or setSpan throws.
        Spannable localSpannable = Spannable.Factory.getInstance().newSpannable(localItem.getMessage());
        localSpannable.setSpan(this.highlightSpan, localItem.getMessageHighlight().getFrom(), localItem.getMessageHighlight().getEnd(), 33);
        localHolder.mMessageLabel.setText(localSpannable);
      }
      else
      {
        localHolder.mMessageLabel.setText(localItem.getMessage());
      }
      localHolder.mDateLabel.setText(localItem.getDate());
      localHolder.item = localItem;
    }
  }
  
  /**
   * Copies the elements into the adapter's own list, so later changes to the caller's list are not
   * seen until setItems runs again. A null list makes addAll throw after the old items have
   * already been cleared. notifyDataSetChanged rebinds every row, including the footer.
   */
  public void setItems(List<? extends SubjectViewItem> paramList)
  {
    this.items.clear();
    this.items.addAll(paramList);
    notifyDataSetChanged();
  }
  
  /**
   * Affects only holders created after this call.
   */
  public void setListener(OnSubjectClickListener paramOnSubjectClickListener)
  {
    this.listener = paramOnSubjectClickListener;
  }

  /**
   * ButterKnife.bind fills the view fields through the matching ViewBinding class, and the whole
   * row is the click target.
   */
  protected static class FoundSubjectViewHolder
    extends RecyclerView.ViewHolder
  {
    TextView mGroupsLabel;
    TextView mNameLabel;
    ImageView mOwnerAvatarImage;
    TextView mSeenCount;
    CompoundButton mBookmarkCheckBox;
    SubjectViewItem item;
    
    public FoundSubjectViewHolder(View paramView, OnSubjectClickListener paramOnSubjectClickListener)
    {
      super(paramView);
      ButterKnife.bind(this, paramView);
      paramView.setOnClickListener(new FoundSubjectClickListener(this, paramOnSubjectClickListener));
    }
  }

  /**
   * Same setup as FoundSubjectViewHolder: the two labels are bound by ButterKnife, and a click
   * anywhere on the row goes to FoundSubjectMessageClickListener.
   */
  protected static class FoundSubjectMessageViewHolder
    extends RecyclerView.ViewHolder
  {
    TextView mDateLabel;
    TextView mMessageLabel;
    SubjectViewItem item;
    
    public FoundSubjectMessageViewHolder(View paramView, OnSubjectClickListener paramOnSubjectClickListener)
    {
      super(paramView);
      ButterKnife.bind(this, paramView);
      paramView.setOnClickListener(new FoundSubjectMessageClickListener(this, paramOnSubjectClickListener));
    }
  }
}
