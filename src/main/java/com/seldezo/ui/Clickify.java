package com.seldezo.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.seldezo.core.CoreServices;
import com.seldezo.core.R;
import com.seldezo.core.links.LinkInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/**
 * Helpers to set clickable links and spans on a {@link TextView}.
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class Clickify {
    /**
     * Replaces the first occurrence of target with replacement and makes it clickable.
     * When target is empty, the whole text is made clickable.
     */
    private static CharSequence applySpan(
        CharSequence text,
        String target,
        String replacement,
        Span.OnClickListener listener,
        boolean isWeak) {
        // Null or empty text comes back unchanged, so null stays null here, while clickifyAll and
        // clickifyRanges turn null into "".
        if ((text == null) || (text.length() == 0)) {
            return text;
        }
        // With no replacement the matched text is kept as it is and only gains the span.
        if ((replacement == null) || (replacement.length() == 0)) {
            replacement = target;
        }
        String source = text.toString();
        SpannableStringBuilder clickifiedText = new SpannableStringBuilder();
        // An empty target spans the whole text with a null tag, and any replacement is ignored.
        if ((target == null) || (target.length() == 0)) {
            clickifiedText.append(text);
            Span span = new Span(listener, null, isWeak, true);
            clickifiedText.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = clickifiedText.subSequence(0, clickifiedText.length());
        }
        else {
            // Only the first occurrence is linked. When target is absent, the original text is
            // returned with no span added.
            int i = source.indexOf(target);
            if (i != -1) {
                // Example: "Tap here now" with target "here" and replacement "HERE!" gives i = 4,
                // j = 8 and pos = 9, so the span covers "HERE!" in "Tap HERE! now".
                int j = i + target.length();
                if (i > 0) {
                    clickifiedText.append(text.subSequence(0, i));
                }
                clickifiedText.append(replacement);
                // The listener receives target as the tag, not the shown replacement.
                Span span = new Span(listener, target, isWeak, true);
                int pos = i + replacement.length();
                clickifiedText.setSpan(span, i, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Prefix and suffix are appended from the original sequence, so any spans already
                // on them carry over.
                if (j < text.length()) {
                    clickifiedText.append(text.subSequence(j, text.length()));
                }
                text = clickifiedText.subSequence(0, clickifiedText.length());
            }
        }
        return text;
    }

    /**
     * Set the passed text as the link on the text view and make the view not focusable.
     *
     * @param textView The text view on which we want to set the passed text as the link.
     * @param anchorText The text which appears in the text view as clickable link.
     * @param linkText The URL opened once this anchor is clicked.
     */
    public static void setLinkText(TextView textView, CharSequence anchorText, String linkText) {
        if (textView == null) {
            return;
        }
        setClickableUrl(textView, anchorText, linkText);
        // Runs even when setClickableUrl returned early for a null url. The restyling path only
        // clears focusableInTouchMode, so plain focus is cleared here.
        textView.setFocusable(false);
    }

    /**
     * Make ALL links within the passed {@link TextView} clickable.
     *
     * @param textView The TextView whose links we want to make clickable.
     */
    public static void setLinkMovement(TextView textView) {
        // Passing false selects the restyling path, which also makes the links clickable.
        setLinksEnabled(textView, false);
    }

    /**
     * Make the links in this TextView clickable. This method assumes you have already set the text
     * view text.
     *
     * @param textView The {@link TextView} whose links we want to style.
     */
    private static void styleLinks(TextView textView) {
        applyLinkColors(textView);
    }

    private static void makeLinksClickable(TextView textView) {
        // Leaves text color, highlight and background untouched, unlike applyLinkColors.
        textView.setLinksClickable(true);
        textView.setLongClickable(false);
        textView.setFocusableInTouchMode(false);
    }

    /**
     * Makes the whole text clickable, passing uri to the listener as the tag.
     */
    private static CharSequence wrapWithSpan(CharSequence text, String uri, Span.OnClickListener listener, boolean isWeak) {
        // text must not be null, because text.length() is read below. The whole text becomes one
        // span whose tag is uri.
        SpannableStringBuilder clickifiedText = new SpannableStringBuilder();
        clickifiedText.append(text);
        Span span = new Span(listener, uri, isWeak, true);
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins the span if the result
        // is edited later.
        clickifiedText.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text = clickifiedText.subSequence(0, clickifiedText.length());
        return text;
    }

    /**
     * Make the portion of the passed text identified by the given clickString clickable.
     * When the user clicks on the link, the passed listener will be fired with clickString
     * as the tag.
     *
     * @param text The text which is to be clicked.
     * @param clickString The region of the text that is to become clickable.
     * @param uri The text shown in place of clickString; clickString itself when empty.
     * @param listener The listener which will be notified when the user clicks.
     */
    public static CharSequence clickify(CharSequence text, String clickString, String uri, Span.OnClickListener listener) {
        return applySpan(text, clickString, uri, listener, true);
    }

    /**
     * Make the whole passed text clickable.
     *
     * @param text The text to be made clickable.
     * @param listener A listener to run when the text is clicked.
     */
    public static CharSequence clickifyAll(CharSequence text, Span.OnClickListener listener) {
        CharSequence res  = text;
        if (text == null) {
            return "";
        }
        SpannableStringBuilder clickifiedText = new SpannableStringBuilder(text);
        // The listener is held strongly, and clicks report a null tag.
        Span span = new Span(listener, null, false, true);
        clickifiedText.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        res = clickifiedText.subSequence(0, clickifiedText.length());
        return res;
    }

    /**
     * Links the parts of text that stand between two separator characters ("Read #the terms#").
     * mapper gets each part's index (from 0) and text and returns the text to show and the url it
     * opens; a null pair or url leaves the part as plain text. The separators are dropped.
     */
    public static CharSequence format(String text, int separator, kotlin.jvm.functions.Function2<Integer, String, kotlin.Pair<String, String>> mapper) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] parts = text.split(java.util.regex.Pattern.quote(String.valueOf((char) separator)), -1);
        for (int i = 0; i < parts.length; i++) {
            // Odd parts stood between two separators: those are the links.
            boolean closed = (i % 2 == 1) && (i + 1 < parts.length);
            kotlin.Pair<String, String> link = closed ? mapper.invoke(i / 2, parts[i]) : null;
            if (link == null || link.getSecond() == null) {
                if ((i % 2 == 1) && !closed) {
                    builder.append((char) separator);
                }
                builder.append(parts[i]);
                continue;
            }
            int start = builder.length();
            builder.append(link.getFirst());
            builder.setSpan(new Span(new UrlClickListener(link.getSecond()), link.getSecond(), false, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder.subSequence(0, builder.length());
    }

    /**
     * Creates a new CharSequence with spans set at the given ranges
     * @param text The text CharSequence
     * @param ranges A list of ranges containing url
     */
    public static CharSequence clickifyRanges(CharSequence text, List<LinkInfo> ranges) {
        if (text == null) {
            return "";
        }
        if (ranges == null || ranges.isEmpty()) {
            return text;
        }

        CharSequence res  = text;
        SpannableStringBuilder clickifiedText = new SpannableStringBuilder();
        clickifiedText.append(text);

        // Each range needs 0 <= start <= end <= text length, or setSpan throws. Every span opens
        // its own url, which is also its tag.
        for (int i = 0; i < ranges.size(); i++) {
            LinkInfo item = ranges.get(i);
            Span span = new Span(new UrlClickListener(item.getUrl()), item.getUrl(), false, true);
            clickifiedText.setSpan(span, item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        res = clickifiedText.subSequence(0, clickifiedText.length());
        return res;
    }

    /**
     * Make the portion of the passed text identified by the given clickString clickable.
     * When the user clicks on the link, the passed url is opened in the user's browser.
     *
     * NOTE that the format and validity of the given url is NOT checked by this method!
     *
     * @param text The text which contains clickString.
     * @param clickString The portion of the text that is to become clickable.
     * @param uri The text shown in place of clickString; clickString itself when empty.
     * @param url The URL to open; the text is returned unchanged when null.
     */
    public static CharSequence clickifyUrl(CharSequence text, String clickString, String uri, String url) {
        // Without a url nothing is spanned, and even clickString is not replaced.
        if (url == null) {
            return text;
        }
        return applySpan(text, clickString, uri, new UrlClickListener(url), false);
    }

    /**
     * Make the whole given text clickable. When the user clicks on the link, the system's
     * internet browser will launch and navigate to the given URL.
     *
     * @param url The URL which will launch in the browser when the user clicks on the link.
     */
    public static CharSequence clickifyUrl(CharSequence text, String url) {
        // A null clickString makes applySpan span the whole text.
        return clickifyUrl(text, null, null, url);
    }

    public static void setClickableUrlText(TextView textView, CharSequence text, String clickString, String uri, String url) {
        if ((textView == null) || (url == null)) {
            return;
        }
        // The URL listener is held strongly. Clicks start an activity and capture no other object.
        textView.setText(applySpan(text, clickString, uri, new UrlClickListener(url), false));
        setLinkMovement(textView);
    }

    /**
     * Set the text on the text view with the whole text clickable. The listener is called with
     * uri as the tag.
     *
     * @param textView The text view whose text we wish to set.
     * @param uri The argument to pass into the listener upon receiving a click event.
     * @param listener The listener which will be notified of a click.
     * @param isWeak Whether the span keeps the listener only through a weak reference.
     */
    public static void setClickableSpanText(TextView textView, CharSequence text, String uri, Span.OnClickListener listener, boolean isWeak) {
        if (textView != null) {
            CharSequence clickifiedText = wrapWithSpan(text, uri, listener, isWeak);
            textView.setText(clickifiedText);
            setLinkMovement(textView);
        }
    }
    /**
     * Set the text on the text view with the whole text clickable. The span keeps the listener
     * only through a weak reference.
     *
     * @param textView The text view whose text we wish to set.
     * @param uri The argument to pass into the listener upon receiving a click event.
     * @param listener The listener which will be notified of a click.
     */
    public static void setClickableSpanText(TextView textView, CharSequence text, String uri, Span.OnClickListener listener) {
        setClickableSpanText(textView, text, uri, listener, true);
    }

    public static void setClickableUrl(TextView textView, CharSequence text, String url) {
        if ((textView == null) || (url == null)) {
            return;
        }
        // The span tag is null, and the listener opens url.
        CharSequence clickifiedText = wrapWithSpan(text, null, new UrlClickListener(url), false);
        textView.setText(clickifiedText);
        setLinkMovement(textView);
    }

    /**
     * Set the text on the text view with clickString clickable.
     *
     * @param textView The text view whose text we wish to set.
     * @param clickString The string which is to become clickable.
     * @param listener The listener to handle events upon string click.
     * @param isWeak If true the links are only made clickable, otherwise they are also restyled.
     */
    public static void setClickableText(TextView textView, CharSequence text, String clickString, String uri, Span.OnClickListener listener, boolean isWeak) {
        // isWeak chooses the view setup: false restyles the links, true only makes them clickable.
        // clickify always keeps the listener through a weak reference.
        if (!isWeak) {
            setClickableText(textView, text, clickString, uri, listener);
            return;
        }
        if (textView != null) {
            CharSequence clickified = clickify(text, clickString, uri, listener);
            textView.setText(clickified);
            setLinksEnabled(textView, true);
        }
    }

    /**
     * Set the text on the text view with clickString clickable and restyle its links.
     *
     * @param textView The text view whose text we wish to set.
     * @param clickString The string which is to become clickable.
     * @param listener The listener to handle events upon string click.
     */
    public static void setClickableText(TextView textView, CharSequence text, String clickString, String uri, Span.OnClickListener listener) {
        if (textView != null) {
            textView.setText(clickify(text, clickString, uri, listener));
            setLinkMovement(textView);
        }
    }

    public static void setClickableUrlText(TextView textView, boolean isWeak, CharSequence text, String clickString, String uri, String url) {
        // As in setClickableText, isWeak picks the view setup here. The URL listener is always
        // held strongly.
        if (!isWeak) {
            setClickableUrlText(textView, text, clickString, uri, url);
            return;
        }
        if ((textView == null) || (url == null)) {
            return;
        }
        textView.setText(applySpan(text, clickString, uri, new UrlClickListener(url), false));
        setLinksEnabled(textView, true);
    }

    public static void setClickableSpanText(TextView textView, boolean isWeak, CharSequence text, String uri, Span.OnClickListener listener, boolean isSpanWeak) {
        // isWeak picks the view setup, while isSpanWeak picks how the span holds the listener.
        if (!isWeak) {
            setClickableSpanText(textView, text, uri, listener, isSpanWeak);
            return;
        }
        if (textView != null) {
            CharSequence clickifiedText = wrapWithSpan(text, uri, listener, isSpanWeak);
            textView.setText(clickifiedText);
            setLinksEnabled(textView, true);
        }
    }

    public static void setClickableSpanText(TextView textView, boolean isWeak, CharSequence text, String uri, Span.OnClickListener listener) {
        if (!isWeak) {
            setClickableSpanText(textView, text, uri, listener);
            return;
        }
        // Both branches keep the listener only through a weak reference.
        setClickableSpanText(textView, true, text, uri, listener, true);
    }

    public static void setClickableUrl(TextView textView, boolean isWeak, CharSequence text, String url) {
        if (!isWeak) {
            setClickableUrl(textView, text, url);
            return;
        }
        if ((textView == null) || (url == null)) {
            return;
        }
        CharSequence clickifiedText = wrapWithSpan(text, null, new UrlClickListener(url), false);
        textView.setText(clickifiedText);
        setLinksEnabled(textView, true);
    }


    /**
     * Makes TextView links clickable and sets a movement method that handles clicks on them.
     * @param textView The textView we are trying to change.
     * @param enabled If true then it only makes this textView links clickable, if false it also
     *                resets the text color, highlight color and background.
     */
    public static void setLinksEnabled(TextView textView, boolean enabled) {
        // true only makes the links clickable. false also resets the colors through
        // applyLinkColors, which sets the same clickable flags.
        if (enabled) {
            makeLinksClickable(textView);
        }
        else {
            styleLinks(textView);
        }
        // Any failure while installing the movement method is swallowed, and the text and styling
        // set above stay in place.
        try {
            LinkMovementMethod movementMethod = new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    if (widget == null) {
                        return false;
                    }
                    // Both setup paths clear focusableInTouchMode, so this branch is the usual
                    // one. ACTION_DOWN is claimed without calling super, so no link selection is
                    // set on press. The later ACTION_UP still reaches super, which fires the span
                    // click.
                    if (!widget.isFocusableInTouchMode() && (event.getAction() == MotionEvent.ACTION_DOWN)) {
                        // consume the down event
                        return true;
                    }
                    return super.onTouchEvent(widget, buffer, event);
                }

                @Override
                public boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
                    return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
                }
            };
            textView.setMovementMethod(movementMethod);
        }
        catch (Throwable e) {
        }
    }

    private static void applyLinkColors(TextView textView) {
        // Collapses the color state list to its default color, so any pressed or disabled text
        // colors are dropped.
        ColorStateList colors = textView.getTextColors();
        int defaultTextColor = colors.getDefaultColor();
        textView.setLinksClickable(true);
        textView.setTextColor(defaultTextColor);
        textView.setLongClickable(false);
        textView.setFocusableInTouchMode(false);
        // The highlight color follows the current light or dark theme mode from the config.
        boolean light = CoreServices.resolveConfig().getThemeMode().getValue().isLight();
        int highlightId = light ? R.color.selector_background_focused_light : R.color.selector_background_focused_dark;
        textView.setHighlightColor(ContextCompat.getColor(textView.getContext(), highlightId));
        textView.setBackground(ResourcesCompat.getDrawable(textView.getResources(), R.drawable.transparent, null));
    }

    /**
     * A URLSpan which runs a particular listener on being clicked and is drawn without underline.
     */
    public static class Span extends URLSpan {
        /**
         * At most one of listener and weakListener is set. Neither is set when the listener is
         * null.
         */
        private OnClickListener listener;
        private WeakReference<OnClickListener> weakListener;
        private final String tag;
        private final boolean enabled;

        public Span(OnClickListener listener, String tag, boolean asWeakRef, boolean enabled) {
            // The URL passed to URLSpan is empty. onClick below replaces URLSpan's own handling,
            // so it is never opened.
            super("");
            if (listener != null) {
                if (asWeakRef) {
                    weakListener = new WeakReference<>(listener);
                }
                else {
                    this.listener = listener;
                }
            }
            this.tag = tag;
            this.enabled = enabled;
        }

        @Override
        public void onClick(View widget) {
            // A strong listener takes priority. A weak one may have been collected, and then the
            // click only redraws the view.
            OnClickListener localRefListener = this.listener;
            if (localRefListener == null) {
                localRefListener = this.weakListener == null ? null : this.weakListener.get();
            }
            if (localRefListener != null) {
                localRefListener.onSpanClick(tag, widget);
            }
            widget.invalidate();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // this removes the underline
        }

        /**
         * A listener interface for clicks on a span within a text view.
         */
        public interface OnClickListener {
            /**
             * Event handler for when a clickable span is clicked.
             *
             * @param tag The identifying tag on the clicked span.
             * @param view The view in which the click was registered.
             */
            void onSpanClick(String tag, View view);
        }
    }

    /**
     * A click listener that opens a URL on click.
     */
    public static class UrlClickListener implements Span.OnClickListener {
        private final String url;

        public UrlClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onSpanClick(String tag, View view) {
            try {
                // The tag is ignored. A null or unlaunchable url throws, the throw is caught, and
                // the click does nothing.
                Uri uri = Uri.parse(url);
                Intent launch = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed when the view's context is not an Activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(launch);
            }
            catch (Throwable ignored) {
            }
        }
    }

    /**
     * Turns a CharSequence into a clickable CharSequence.
     *
     * @param text The text CharSequence to be clickified.
     * @param clickIndex The character that encloses clickable areas in text.
     * @param createListener Generates Pair of replace string, listener object for indexed areas.
     * @return A new clickified CharSequence, or the passed text when it is null or empty.
     */
    public static CharSequence clickifyIndexed(
        CharSequence text,
        int clickIndex,
        boolean isUrl,
        Function2<Integer, String, Pair<CharSequence, Span.OnClickListener>> createListener) {
        // clickIndex is a character code. Each pair of these markers encloses one clickable word,
        // and the markers are dropped from the output.
        if ((text == null) || (text.length() == 0)) {
            return text;
        }
        String string = text.toString();
        SpannableStringBuilder result = new SpannableStringBuilder();
        int pos = 0;
        int index = 0;
        // Example with '|': "a |b| c |d|" calls createListener with (0, "b") and then (1, "d").
        // pos moves to 5 and then to 11, which ends the loop.
        while (pos < string.length()) {
            int start = string.indexOf(clickIndex, pos);
            int end = (start < 0) ? -1 : string.indexOf(clickIndex, start + 1);
            if ((start >= 0) && (end >= 0)) {
                CharSequence before = text.subSequence(pos, start);
                result.append(before);
                String word = string.substring(start + 1, end);
                // index counts every enclosed word, including those for which createListener
                // returns null. An empty pair "||" passes "".
                Pair<CharSequence, Span.OnClickListener> pair = createListener.invoke(index++, word);
                if (pair != null) {
                    int rangeStart = result.length();
                    CharSequence replace = pair.getFirst();
                    Span.OnClickListener listener = pair.getSecond();
                    result.append(replace);
                    // The span tag is always "", and the listener is held strongly.
                    Span span = new Span(listener, "", false, true);
                    result.setSpan(span, rangeStart, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                else {
                    // A null pair keeps the word as plain text without its markers.
                    CharSequence unchanged = text.subSequence(start + 1, end);
                    result.append(unchanged);
                }
                pos = end + 1;
            }
            else {
                // An unpaired marker and everything after it are copied unchanged.
                CharSequence rest = text.subSequence(pos, text.length());
                result.append(rest);
                break;
            }
        }
        return result.subSequence(0, result.length());
    }

    public static CharSequence clickifyIndexedUrl(
        CharSequence text,
        int clickIndex,
        Function2<Integer, String, Pair<CharSequence, String>> createUrl) {
        Function2<Integer, String, Pair<CharSequence, Span.OnClickListener>> f = toListenerFunction(createUrl);
        return clickifyIndexed(text, clickIndex, true, f);
    }

    private static Function2<Integer, String, Pair<CharSequence, Span.OnClickListener>> toListenerFunction(Function2<Integer, String, Pair<CharSequence, String>> getUrl) {
        // A null pair from getUrl is passed through, so that word stays plain text.
        return (i, word) -> {
            Pair<CharSequence, String> pair = getUrl.invoke(i, word);
            if (pair == null) {
                return null;
            }
            return new Pair<>(pair.getFirst(), new UrlClickListener(pair.getSecond()));
        };
    }
}
