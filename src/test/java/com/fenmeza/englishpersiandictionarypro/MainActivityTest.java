/*
 * Tests MainActivity through its public views and fields, each test starting from a freshly opened
 * activity whose dictionary has loaded. Helpers type text and drain the looper, read the HTML last
 * loaded into a WebView, and map a drawable back to its resource id. Others simulate a copy made
 * in another app followed by a return to this one. The assertions rest on the bundled dictionary:
 * wordList has 21 entries, with apple at id 1 and car, cat, catch and cater at ids 3 to 6.
 */
package com.fenmeza.englishpersiandictionarypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drive later lifecycle steps, such as the pause and resume in comeBack or
     * the destroy in the speech test.
     */
    ActivityController<MainActivity> controller;
    /**
     * The activity under test; a test that opens a second activity reassigns it.
     */
    MainActivity a;

    @Before
    public void open() throws Exception {
        // Launch.open blocks until loading has finished, so every test starts with the word list
        // in place.
        controller = Launch.open();
        a = controller.get();
    }

    void type(String text) {
        a.searchEdit.setText(text);
        // Idling makes the search triggered by the text change run before the assertions that
        // follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String html(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    String shown() {
        return Launch.shown(a);
    }

    int drawable(Drawable drawable) {
        // The shadow remembers the resource a drawable was created from, so backgrounds compare as
        // resource ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    void copyElsewhere(String text) {
        // Sets the clip on the service directly, as another app would, then runs the
        // leave-and-return cycle that makes the activity look at it.
        a.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        comeBack();
    }

    // The person leaves the app and returns to it; the panel is laid out 300 ms later.
    void comeBack() {
        controller.pause().resume();
        // Advancing the looper clock, not just idling, is what lets delayed posts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void opensAndLoadsTheDictionary() throws Exception {
        // On a first start the list comes from the bundled database, in id order.
        assertEquals("DictDev", MainActivity.wordList.get(0));
        assertEquals("apple", MainActivity.wordList.get(1));
        assertEquals(21, MainActivity.wordList.size());
        // Loading records the version name under this preference file and key.
        assertEquals("1.0", a.getSharedPreferences("VERSION_DICTDEV", Context.MODE_PRIVATE).getString("VERSIONNAME", null));
        // The loading bar's width is set to the shorter side of the screen.
        assertEquals(a.screenMinSide, a.loadBar.getLayoutParams().width);
        assertTrue(shown().contains("DictDev"));

        // The next start takes the word list from words.txt, and the ids still match the rows.
        FileOutputStream words = a.openFileOutput("words.txt", Context.MODE_PRIVATE);
        // The blank line is dropped, so the ids run DictDev 0, apple 1, book 2, car 3, cat 4; cat
        // keeps id 4, as in the full list, and its row is still found.
        words.write("DictDev\napple\nbook\n\ncar\ncat\n".getBytes());
        words.close();
        // A second activity opens over the same files; wordList is static, so it now holds the
        // five words.
        a = Launch.open().get();
        assertEquals(Arrays.asList("DictDev", "apple", "book", "car", "cat"), MainActivity.wordList);
        type("cat");
        assertTrue(shown().contains("<b>cat</b>"));
    }

    @Test
    public void typingBeforeLoadingEndsIsIgnored() {
        // Clearing the ready flag makes the search look as if it arrived while loading was still
        // running.
        a.dbReady = 0;
        type("cat");
        assertEquals("", a.resultText.getText().toString());
        assertTrue(shown().contains("DictDev"));
    }

    @Test
    public void looksAWordUpAsItIsTyped() {
        type("cat");
        assertEquals("cat", a.resultText.getText().toString());
        assertEquals(Color.BLACK, a.resultText.getCurrentTextColor());
        // The N entry in exact HTML: the bold headword, then a right-to-left block.
        assertEquals("<b>cat</b><div dir=\"rtl\">گربه</div>", shown());

        // Case is ignored: CATC completes to catch, and red marks a title that is not the exact
        // word typed.
        type("CATC");
        assertEquals("catch", a.resultText.getText().toString());
        assertEquals(Color.RED, a.resultText.getCurrentTextColor());
        assertTrue(shown().contains("<b>catch</b>"));

        // A two-letter prefix with several matches shows the candidate list instead: car is the
        // first of four.
        type("Ca");
        assertEquals(View.VISIBLE, a.wordListView.getVisibility());
        assertEquals(4, a.wordListView.getAdapter().getCount());
        assertEquals("car", a.wordListView.getAdapter().getItem(0));

        // No word starts with cax, so the title keeps the typed text in red and the page says not
        // found.
        type("cax");
        assertEquals("cax", a.resultText.getText().toString());
        assertEquals(Color.RED, a.resultText.getCurrentTextColor());
        assertEquals("<i>Not found.</i>", shown());
    }

    @Test
    public void oneLetterDoesNothing() {
        // A single character starts no search; after dog, cutting back to d leaves dog's result in
        // place.
        type("x");
        assertEquals("", a.resultText.getText().toString());
        assertTrue(shown().contains("DictDev"));
        type("dog");
        type("d");
        assertEquals("dog", a.resultText.getText().toString());
    }

    @Test
    public void slowSearchTakesTheFirstRunOfCandidates() {
        // The words that begin with "ca" stand together; a later one is past the end of the run.
        MainActivity.wordList.add("cab");
        type("ca");
        assertEquals(Arrays.asList("car", "cat", "catch", "cater"), a.displayWords);
        assertEquals(Arrays.asList(3, 4, 5, 6), a.wordIds);
        // The cached two-letter list serves a prefix that differs only in case.
        MainActivity.wordList.set(3, "cow");
        type("CAT");
        assertEquals(Arrays.asList("cat", "catch", "cater"), a.displayWords);
        assertEquals("cat", a.resultText.getText().toString());
    }

    @Test
    public void picksAWordFromTheCandidateList() {
        type("do");
        // Position 1 is the second candidate for do, which is don't.
        a.wordListView.performItemClick(null, 1, 1);
        assertEquals("don't", a.resultText.getText().toString());
        assertTrue(shown().contains("نکن"));

        // Tapping the title brings back the candidate list of the last search.
        a.resultText.performClick();
        assertEquals(View.VISIBLE, a.wordListView.getVisibility());
        a.wordListView.performItemClick(null, 2, 2);
        assertTrue(shown().contains("<b>door</b>"));

        a.resultText.performClick();
        // The first back closes the list and returns to the content; the second does not finish
        // the activity either.
        a.onBackPressed();
        assertEquals(View.GONE, a.wordListView.getVisibility());
        assertEquals(View.VISIBLE, a.contentLayout.getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }

    @Test
    public void fastModeShowsOnlyTheExactWord() {
        // Fast matches the typed text exactly, case included, and never shows candidates: London
        // is found, but london and ca are not.
        a.speedButton.performClick();
        assertEquals("Fast", a.speedButton.getText().toString());
        type("London");
        assertTrue(shown().contains("لندن"));
        type("london");
        assertEquals("<i>Not found.</i>", shown());
        type("ca");
        assertEquals("<i>Not found.</i>", shown());
        assertEquals(View.GONE, a.wordListView.getVisibility());
        a.speedButton.performClick();
        assertEquals("Slow", a.speedButton.getText().toString());
    }

    @Test
    public void showsEitherDictionary() {
        type("cat");
        // The button of the dictionary being shown carries the button_bababa background.
        assertEquals(R.drawable.button_bababa, drawable(a.nButton.getBackground()));
        a.cButton.performClick();
        assertEquals("<i>cat</i><div dir=\"rtl\">گربه، پیشی</div>", shown());
        assertEquals(R.drawable.button_bababa, drawable(a.cButton.getBackground()));
        a.nButton.performClick();
        assertTrue(shown().contains("<b>cat</b>"));

        // The switch makes C the dictionary shown first for later searches, so apple opens on its
        // C entry.
        a.dictSwitchView.performClick();
        assertEquals("C", a.dictSwitchView.getText().toString());
        type("apple");
        assertTrue(shown().contains("<i>apple</i>"));
        // Without a C entry the N one shows, and the C button hides.
        type("night");
        assertTrue(shown().contains("<b>night</b>"));
        assertEquals(View.INVISIBLE, a.cButton.getVisibility());

        // Back to N first; moon has only a C entry, so C shows and the N button is hidden instead.
        a.dictSwitchView.performClick();
        type("moon");
        assertTrue(shown().contains("<i>moon</i>"));
        assertEquals(View.INVISIBLE, a.nButton.getVisibility());
        assertEquals(View.VISIBLE, a.cButton.getVisibility());
    }

    @Test
    public void speaksTheWordAndShutsTheEnginesDown() {
        type("cat");
        a.ukButton.performClick();
        assertEquals("cat", shadowOf(a.ttsUk).getLastSpokenText());
        a.usButton.performClick();
        assertEquals("cat", shadowOf(a.ttsUs).getLastSpokenText());
        // Destroying the activity must shut both engines down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(a.ttsUk).isShutdown());
        assertTrue(shadowOf(a.ttsUs).isShutdown());
    }

    @Test
    public void unsupportedLanguageGivesAToast() {
        // reset drops the locales registered in Launch.open, and init is delivered again after it,
        // so the UK engine is ready but has no English.
        ShadowTextToSpeech.reset();
        shadowOf(a.ttsUk).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        type("cat");
        a.ukButton.performClick();
        assertEquals("Feature not suppported in your device.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a.ttsUk).getLastSpokenText());
    }

    @Test
    public void clipboardPanelLinksTheCopiedWords() {
        // Opening the panel switches the search to Fast, and closing it switches back to Slow.
        a.clipboardButton.performClick();
        assertEquals(View.VISIBLE, a.clipboardPanel.getVisibility());
        assertEquals(R.drawable.ic_action_down, drawable(a.clipboardButton.getDrawable()));
        assertEquals("Fast", a.speedButton.getText().toString());
        a.clipboardButton.performClick();
        assertEquals(View.GONE, a.clipboardPanel.getVisibility());
        assertEquals("Slow", a.speedButton.getText().toString());

        // By default a copy made elsewhere is not picked up, so the panel's WebView is never
        // loaded.
        copyElsewhere("ignored");
        assertNull(shadowOf(a.clipboardWebView).getLastLoadDataWithBaseURL());

        // A long press turns on clipboard capture, shown by the red background.
        a.clipboardButton.performLongClick();
        assertEquals(R.drawable.button_red, drawable(a.clipboardButton.getBackground()));
        // Each word of letters, Latin or Persian, becomes a link with a running id a0, a1, a2.
        // Punctuation, the digits 42 and the lone letter a stay plain, and the newline becomes
        // </BR>.
        copyElsewhere("Hello, world 42 a\nگربه");
        String panel = html(a.clipboardWebView);
        assertTrue(panel, panel.contains(" id=a0 >Hello</a>, <a "));
        assertTrue(panel, panel.contains(" id=a1 >world</a> 42 a</BR><a "));
        assertTrue(panel, panel.contains(" id=a2 >گربه</a></body>"));
        assertFalse(panel, panel.contains("id=a3"));
        // Following the link whose host is a1 puts its word, world, into the search field.
        shadowOf(a.clipboardWebView).getWebViewClient().shouldOverrideUrlLoading(a.clipboardWebView, "http://a1/");
        assertEquals("world", a.searchEdit.getText().toString());

        // Auto-fill looks the first word of each new copy up once.
        a.backspaceButton.performLongClick();
        // After this long press the clipboard button turns blue and the panel is hidden.
        assertEquals(R.drawable.button_blue, drawable(a.clipboardButton.getBackground()));
        assertEquals(View.GONE, a.clipboardPanel.getVisibility());
        copyElsewhere("tree house");
        assertEquals("tree", a.searchEdit.getText().toString());
        // Clearing the field and coming back again does not refill it, since the clip has not
        // changed.
        type("");
        comeBack();
        assertEquals("", a.searchEdit.getText().toString());

        // A further long press on the clipboard button turns the feature off and sets
        // clipboardAutoFill back to 0.
        a.clipboardButton.performLongClick();
        assertEquals(R.drawable.button_init, drawable(a.clipboardButton.getBackground()));
        assertEquals(0, a.clipboardAutoFill);
    }

    @Test
    public void editsTheSearchField() {
        type("cats");
        // Backspace does not just drop the last character: cats loses its s, 'cat loses its
        // leading quote, and don't loses the apostrophe and everything after it.
        a.backspaceButton.performClick();
        assertEquals("cat", a.searchEdit.getText().toString());
        type("'cat");
        a.backspaceButton.performClick();
        assertEquals("cat", a.searchEdit.getText().toString());
        type("don't");
        a.backspaceButton.performClick();
        assertEquals("don", a.searchEdit.getText().toString());

        type("Apple");
        // A first long press on delete lowercases the field, and a second removes its first
        // character; a tap clears the field and keeps the focus there.
        a.deleteButton.performLongClick();
        assertEquals("apple", a.searchEdit.getText().toString());
        a.deleteButton.performLongClick();
        assertEquals("pple", a.searchEdit.getText().toString());
        a.deleteButton.performClick();
        assertEquals("", a.searchEdit.getText().toString());
        assertTrue(a.searchEdit.hasFocus());

        type("cat");
        // Both the Enter key and the Done editor action clear the field.
        a.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("", a.searchEdit.getText().toString());
        type("cat");
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", a.searchEdit.getText().toString());
    }

    @Test
    public void copiesTheWordShown() {
        type("water");
        // Long-pressing the title puts the shown word on the system clipboard.
        a.resultText.performLongClick();
        assertEquals("water", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void containsIgnoreCase() {
        // An empty needle matches anything, a needle longer than the text never matches, and case
        // is ignored on both sides.
        assertTrue(MainActivity.containsIgnoreCase("cat", ""));
        assertFalse(MainActivity.containsIgnoreCase("ca", "cat"));
        assertTrue(MainActivity.containsIgnoreCase("sCatter", "cAT"));
        assertFalse(MainActivity.containsIgnoreCase("dog", "cat"));
    }
}
