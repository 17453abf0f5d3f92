/*
 * A list row that shows a separator: a title and an optional subtitle joined into one text view,
 * inflated from the given layout or from the default section layout. Its sort order is the id set
 * through setItemId, and it reports the separator view type.
 */
package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.TextUtils2;

class SeparatorItem extends ContactListItem2 {
   /**
    * This is the sort key, 0 until setItemId is called.
    */
   private int itemId;
   private final String title;
   private final String subtitle;
   private final boolean enabled;
   private final int layoutResId;

   public SeparatorItem(String title, String subtitle, boolean enabled, int resourceId, boolean compact, GetActiveAccountUseCase getActiveAccountUseCase) {
      super(getActiveAccountUseCase);
      this.title = title;
      this.subtitle = subtitle;
      this.enabled = enabled;
      this.layoutResId = resourceId;
      this.compact = compact;
   }

   @Override
   public long getSortOrder() {
      return (long)this.itemId;
   }

   @Override
   public int getViewType() {
      return ContactListItem2.ListItemKind.SEPARATOR.ordinal();
   }

   public void setItemId(int val) {
      this.itemId = val;
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public View getItemView(View view, ViewGroup viewGroup) {
      // A view passed in is reused. Otherwise a new one is inflated, and null is returned when
      // there is no parent or no inflater. Inflating with a null root leaves the layout's root
      // parameters unapplied.
      if (view == null) {
         if (viewGroup == null) {
            return null;
         }

         LayoutInflater li = LayoutInflater.from(viewGroup.getContext());
         if (li == null) {
            return null;
         }

         // A layoutResId of 0 or less falls back to R.layout.section.
         view = li.inflate(this.layoutResId > 0 ? this.layoutResId : R.layout.section, (ViewGroup)null);
      }

      if (view == null) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder();
         TextView tv = (TextView)view.findViewById(R.id.separator_text);
         String titleText = StringUtils.emptyIfNull(TextUtils2.normalize(this.title, true));
         String subtitleText = StringUtils.emptyIfNull(TextUtils2.normalize(this.subtitle, true));
         // Both texts are normalized and null becomes an empty string. A title alone gives the
         // title, and a subtitle alone gives the subtitle with no separator. Both give "Title.
         // Sub" on wide layouts, or the two on separate lines otherwise. Neither gives empty text,
         // which clears a reused view.
         if (!titleText.isEmpty() || !subtitleText.isEmpty()) {
            builder.append(titleText);
            if (!subtitleText.isEmpty()) {
               if (builder.length() > 0) {
                  builder.append(TextFormatter.isWideLayout(view.getContext()) ? ". " : "\n");
               }

               builder.append(subtitleText);
            }
         }

         // Without a separator_text view, the inflated view is returned unchanged.
         if (tv != null) {
            tv.setText(builder.subSequence(0, builder.length()));
         }

         return view;
      }
   }

   @Override
   public long getDefaultLong() {
      return Long.MIN_VALUE;
   }
}
