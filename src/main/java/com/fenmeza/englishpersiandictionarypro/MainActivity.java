/*
 * Runs a dictionary lookup screen. A background task opens the word database and loads the
 * headword list, either from a cached text file or by querying the database and then caching it,
 * while a second task animates a loading bar until the shared dbReady flag turns on. Typing in the
 * search field drives a TextWatcher that matches the text against wordList, either exactly in fast
 * mode or through a two-letter prefix cache narrowed to the full typed prefix, and then shows one
 * result, the exact match, or a candidate list. A chosen word's position in wordList goes to
 * dbHelper.getDefinitions, whose two HTML strings fill the N and C panes through showResults, with
 * dictIndex deciding which pane opens first. In clipboard mode, copied text is recorded by a
 * listener and turned in onResume into a page of clickable words whose links feed back into the
 * search field.
 */
package com.fenmeza.englishpersiandictionarypro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.PersianCharUtil;
import unnamed.DictionaryDbHelper;

public class MainActivity extends AppCompatActivity
{
    /**
     * Headword list shared by the search code; a word's position here is the id handed to
     * dbHelper.getDefinitions, and the search loops start at position 1 because the list built
     * from the database puts a placeholder at 0.
     */
    public static ArrayList<String> wordList;
    public ListView wordListView;
    // tao kieu cua Adapter
    public ArrayAdapter adapter;
    public EditText searchEdit;
    /**
     * resultText shows the current word (red when it was reached directly, black when picked among
     * several), and tapping it reopens the candidate list.
     */
    public TextView resultText, dictSwitchView, loadBar;
    public ScrollView rootScroll, nScroll, cScroll;
    public WebView nWebView, cWebView, rootWebView, clipboardWebView;
    /**
     * nButton and cButton switch between the two definition panes; speedButton toggles fastMode
     * and shows its label for the mode now active.
     */
    public Button nButton, cButton, backspaceButton, speedButton;
    public ImageButton deleteButton, clipboardButton;

    public Button ukButton, usButton;

    public TextToSpeech ttsUk, ttsUs;
    /**
     * Results of setLanguage for each engine, checked by TTS before speaking; they stay at their
     * default of 0 if an engine never initialises.
     */
    public int ukTtsStatus, usTtsStatus;

    public ClipboardManager clipboardManager;
    public ClipboardListener clipboardListener;
    /**
     * All flags here hold 0 or 1: clipboardMode lets the listener record copies, clipboardAutoFill
     * types the first copied word into the search field, clipboardChanged is set by the listener
     * and cleared in onResume, and autoFillDone limits auto-fill to once per recorded change.
     */
    public int clipboardMode = 0, clipboardAutoFill = 0, clipboardPanelOpen = 0, clipboardChanged = 0, autoFillDone = 0;
    public String clipboardText;
    /**
     * Words that became links in the clipboard page; link number n maps to clipboardWords.get(n).
     */
    public ArrayList<String> clipboardWords;

    /**
     * dictIndex 0 opens the N pane (definitions.get(0)) first and 1 opens the C pane
     * (definitions.get(1)); nLoaded and cLoaded tell whether each WebView already holds the
     * current word's HTML, and anyShown records whether showResults opened a pane.
     */
    public int dictIndex = 0, anyShown = 0, nLoaded, cLoaded;

    public SharedPreferences prefs;
    // 2 mang tim kiem
    public ArrayList<Integer> wordIds, prefixIds;
    public ArrayList<String> displayWords, prefixWords;
    /**
     * Key of the cached prefixWords; as both it and the typed prefix have two characters, the
     * containsIgnoreCase test in onTextChanged acts as a case-insensitive equality, and two spaces
     * match no letter prefix, so the first search builds the cache.
     */
    public String lastPrefix = "  ";
    /**
     * Two HTML strings per looked-up word, index 0 for the N pane and 1 for the C pane, with an
     * empty string meaning no entry; showResults and the N and C buttons read both indexes.
     */
    public ArrayList<String> definitions;
    public LinearLayout clipboardPanel, titleLayout, contentLayout;
    public TextWatcher searchWatcher;
    /**
     * 1 means the search looks only for the whole typed word, with no candidate list and no
     * tap-to-list on resultText.
     */
    public int fastMode = 0;
    /**
     * dbReady is written by LoadDataTask on a background thread and polled by the UI code and
     * ProgressAnimTask; densityScale is an integer, so 480 dpi gives 3 and 240 dpi gives 1 rather
     * than 1.5.
     */
    public int listChanged = 0, dbReady = 0, screenWidth, screenHeight, densityDpi, densityScale, screenMinSide;
    /**
     * Created and opened inside LoadDataTask, so it is only usable once dbReady is 1.
     */
    public DictionaryDbHelper dbHelper;
    /**
     * Builds the whole screen: sizes the controls from the shorter screen side, starts both
     * loading tasks, wires every button, the search watcher and the clipboard page's link
     * handling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        // DENSITY_DEFAULT is 160, so this ratio drives the step size of the loading bar in
        // ProgressAnimTask.
        densityScale = densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        // The shorter side is kept so sizes and the full loading bar width match in portrait and
        // landscape.
        screenMinSide = screenHeight;
        if (screenWidth < screenHeight) {
            screenMinSide = screenWidth;
        }
        // All button sizes derive from the shorter screen side, so they stay the same in both
        // orientations. For example, a 1080 px side gives 108 and 135.
        int buttonMinSide = screenMinSide / 10;
        // Used as the height of every control in the title and tool rows.
        int buttonInternalSize = screenMinSide / 8;
    // Khai bao
        fastMode = 0;
        dictIndex = 0;
        // These lists start empty so the watcher and showResults never meet null before the first
        // lookup.
        definitions = new ArrayList();
        displayWords = new ArrayList();
        wordIds = new ArrayList();
        prefixWords = new ArrayList();
        prefixIds = new ArrayList();

        // Replaced by LoadDataTask; until then the watcher returns at once because the list is
        // empty.
        wordList = new ArrayList();
        lastPrefix = "  ";

        // Only written to by LoadDataTask, which stores the app's version name under this file.
        prefs = getSharedPreferences("VERSION_DICTDEV", MODE_PRIVATE);
        // khai bao TTS
        ttsUk = new TextToSpeech(this, // Tất cả các activity đều là Conext
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // Nếu khai báo thành công
                        if (status == TextToSpeech.SUCCESS) {
                            // Keeps the setLanguage result so TTS can refuse when UK data is
                            // missing or unsupported.
                            ukTtsStatus = ttsUk.setLanguage(Locale.UK);
                        } else {
                            Toast.makeText(MainActivity.this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // khai bao TTS
        ttsUs = new TextToSpeech(this, // Tất cả các activity đều là Conext
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // Nếu khai báo thành công
                        if (status == TextToSpeech.SUCCESS) {
                            // Same as the UK engine, but for US English.
                            usTtsStatus = ttsUs.setLanguage(Locale.US);
                        } else {
                            Toast.makeText(MainActivity.this, "Feature not suppported in your device.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        clipboardMode = 0;
        clipboardText = "";
        clipboardAutoFill = 0;
        autoFillDone = 0;
        clipboardPanelOpen = 0;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //lấy đối tượng ClipboardListener và gọi addPrimaryClipChangedListener
        clipboardListener = new ClipboardListener();
        // Registered here and removed in onDestroy, so copies made while the app is in the
        // background are still seen.
        clipboardManager.addPrimaryClipChangedListener(clipboardListener);

        loadBar = findViewById(R.id.tvLoad);
        // The bar starts one pixel wide; ProgressAnimTask widens it while loading runs.
        loadBar.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Loading runs on the thread pool so that ProgressAnimTask, started with execute on the
        // serial executor, runs at the same time; on one serial executor the bar task would only
        // start after loading ended.
        new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ProgressAnimTask().execute();

        clipboardPanel = findViewById(R.id.lilaParaAnh);
        deleteButton = findViewById(R.id.btDelete);
        // The delete button is a quarter wider than it is tall, for example 168 by 135 pixels on a
        // 1080 pixel side.
        deleteButton.setLayoutParams(new LinearLayout.LayoutParams(buttonInternalSize + buttonInternalSize / 4, buttonInternalSize));
        // Clearing the field also brings the keyboard back for a new word.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchEdit.setText("");
                searchEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // A long press needs at least two characters: an uppercase first letter lowercases the
        // whole text ("Cat" to "cat"), otherwise the first character is dropped ("xcat" to "cat")
        // and the cursor moves to the start.
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String searchText = searchEdit.getText().toString();
                if (searchText.length() >= 2) {
                    if (Character.isUpperCase(searchText.charAt(0))) {
                        searchEdit.setText(searchText.toLowerCase());
                    } else {
                        searchEdit.setText(searchText.substring(1));
                        searchEdit.setSelection(0, 0);
                    }
                }

                return true;
            }
        });

        speedButton = findViewById(R.id.btFast);
        speedButton.setLayoutParams(new LinearLayout.LayoutParams(buttonInternalSize, buttonInternalSize));
        // Toggling only changes how the next edit of the search field is handled; the current
        // result stays.
        speedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (fastMode == 1) {
                    fastMode = 0;
                    speedButton.setText("Slow");
                } else {
                    fastMode = 1;
                    speedButton.setText("Fast");
                }
            }
        });

        clipboardButton = findViewById(R.id.btClipboard);
        clipboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the clipboard panel switches on fast mode and closing it switches fast
                // mode off, so tapping words in the panel gives direct exact lookups.
                if (clipboardPanelOpen == 1) {
                    fastMode = 0;
                    speedButton.setText("Slow");
                    clipboardButton.setImageResource(R.drawable.ic_action_up);
                    clipboardPanel.setVisibility(View.GONE);
                    clipboardPanelOpen = 0;
                } else {
                    fastMode = 1;
                    speedButton.setText("Fast");
                    clipboardButton.setImageResource(R.drawable.ic_action_down);
                    clipboardPanel.setVisibility(View.VISIBLE);
                    clipboardPanelOpen = 1;
                }
            }
        });

        clipboardButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press makes sure the panel is open, then toggles clipboard mode; the red
                // background marks the mode on, and switching it off also cancels auto-fill.
                if (clipboardPanelOpen == 0) {
                    fastMode = 1;
                    speedButton.setText("Fast");
                    clipboardButton.setImageResource(R.drawable.ic_action_down);
                    clipboardPanel.setVisibility(View.VISIBLE);
                    clipboardPanelOpen = 1;
                }

                if (clipboardMode == 1) {
                    clipboardButton.setBackgroundResource(R.drawable.button_init);
                    clipboardAutoFill = 0;
                    clipboardMode = 0;
                } else {
                    clipboardButton.setBackgroundResource(R.drawable.button_red);
                    clipboardMode = 1;
                }

                return true;
            }
        });

        clipboardButton.setLayoutParams(new LinearLayout.LayoutParams(buttonInternalSize, buttonInternalSize));
        // One shared parameter object sizes both pane buttons, with a 5 pixel left margin.
        LinearLayout.LayoutParams llNC = new LinearLayout.LayoutParams(buttonInternalSize, buttonInternalSize);
        llNC.setMargins(5, 0, 0, 0);
        nButton = findViewById(R.id.btN);
        cButton = findViewById(R.id.btC);
        nButton.setLayoutParams(llNC);
        cButton.setLayoutParams(llNC);
        nButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showResults loads only the pane it opens, so the other pane is filled from
                // definitions on its first tap; nLoaded stops a reload on later taps.
                if (nLoaded == 0) {
                    nWebView.loadDataWithBaseURL("", definitions.get(0),
                            "text/html", "utf-8", "");
                    nLoaded = 1;
                }
                // Shows the N pane and hides the candidate list and the message pane; the darker
                // background marks the selected button.
                wordListView.setVisibility(View.GONE);
                rootScroll.setVisibility(View.GONE);
                nButton.setBackgroundResource(R.drawable.button_bababa);
                cButton.setBackgroundResource(R.drawable.button_white);
                nScroll.setVisibility(View.VISIBLE);
                cScroll.setVisibility(View.GONE);
            }
        });
        cButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same lazy load as the N button, for the C pane and definitions.get(1).
                if (cLoaded == 0) {
                    cWebView.loadDataWithBaseURL("", definitions.get(1),
                            "text/html", "utf-8", "");
                    cLoaded = 1;
                }
                wordListView.setVisibility(View.GONE);
                rootScroll.setVisibility(View.GONE);
                nButton.setBackgroundResource(R.drawable.button_white);
                cButton.setBackgroundResource(R.drawable.button_bababa);
                nScroll.setVisibility(View.GONE);
                cScroll.setVisibility(View.VISIBLE);
            }
        });

        dictSwitchView = findViewById(R.id.tvSwitchTuDien);
        dictSwitchView.setLayoutParams(new LinearLayout.LayoutParams(buttonInternalSize * 2, buttonInternalSize));
        // Changes only which pane showResults opens for the next lookup; the pane now shown stays.
        dictSwitchView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dictIndex == 0) {
                    dictIndex = 1;
                    dictSwitchView.setText("C");
                } else {
                    dictIndex = 0;
                    dictSwitchView.setText("N");
                }
            }
        });
        backspaceButton = findViewById(R.id.btD);
        backspaceButton.setLayoutParams(new LinearLayout.LayoutParams(buttonInternalSize, buttonInternalSize));
        // Each setText here runs the search watcher again; the cursor is moved to the end so
        // typing continues after the text.
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String t = searchEdit.getText().toString();
                if (t.length() > 0) {
                    // A leading apostrophe is removed on its own and nothing else changes, for
                    // example "'cat" becomes "cat".
                    if (t.substring(0, 1).equals("'")) {
                        t = t.substring(1);
                        searchEdit.setText(t);
                        searchEdit.setSelection(searchEdit.getText().length());
                        return;
                    } else {
                        // Otherwise the last character goes, and a trailing apostrophe left behind
                        // goes too, for example "o'c" becomes "o'" and then "o".
                        t = t.substring(0, t.length() - 1);
                        searchEdit.setText(t);
                        searchEdit.setSelection(searchEdit.getText().length());
                    }
                }
                if (t.length() > 0) {
                    if (t.substring(t.length() - 1).equals("'")) {
                        searchEdit.setText(t.substring(0, t.length() - 1));
                        searchEdit.setSelection(searchEdit.getText().length());
                    }
                }
            }
        });


        // Only active in clipboard mode: toggles auto-fill, shown by a blue background, and
        // enabling it also closes the panel while leaving fastMode as it was.
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clipboardMode == 0) {
                    return true;
                }
                if (clipboardAutoFill == 1) {
                    clipboardButton.setBackgroundResource(R.drawable.button_red);
                    clipboardAutoFill = 0;
                } else {
                    clipboardButton.setBackgroundResource(R.drawable.button_blue);
                    clipboardAutoFill = 1;
                    clipboardButton.setImageResource(R.drawable.ic_action_up);
                    clipboardPanel.setVisibility(View.GONE);
                    clipboardPanelOpen = 0;
                }
                return true;
            }
        });

        wordListView = findViewById(R.id.lvListWord);
        titleLayout = findViewById(R.id.lilaTitle);
        resultText = findViewById(R.id.tvXuatThongBao);
        ukButton = findViewById(R.id.btUK);
        usButton = findViewById(R.id.btUS);

        // The title row spans the shorter side, split 7/10 for the word and 3/20 for each speech
        // button; with a 1080 pixel side that is 756 + 162 + 162 = 1080.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(screenMinSide, buttonInternalSize));
        resultText.setLayoutParams(new LinearLayout.LayoutParams(buttonMinSide * 7, buttonInternalSize));
        ukButton.setLayoutParams(new LinearLayout.LayoutParams(buttonMinSide * 3 / 2, buttonInternalSize));
        usButton.setLayoutParams(new LinearLayout.LayoutParams(buttonMinSide * 3 / 2, buttonInternalSize));

        // Tapping the word reopens the candidate list from the last search; with one or no
        // candidates, or in fast mode, there is no list to return to.
        resultText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (displayWords.size() <= 1) {
                    return;
                }

                if (fastMode == 1) {
                    return;
                }

                contentLayout.setVisibility(View.GONE);
                wordListView.setVisibility(View.VISIBLE);
                resultText.setText("");
                nButton.setVisibility(View.GONE);
                cButton.setVisibility(View.GONE);

                // listChanged is set each time onTextChanged builds a new candidate list. The
                // adapter is then rebuilt only once per list, and later taps just show the
                // existing one.
                if (listChanged == 1) {
                    adapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_list_item_1, displayWords);
                    // List View Event
                    wordListView.setAdapter(adapter);

                    // khai báo sự kiện click
                    wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int position, long arg3) {
                            wordListView.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            //  nhận giá trị tại vị trí được nhấn
                            resultText.setText(displayWords.get(position));
                            // position indexes displayWords and wordIds together, so the tapped
                            // word's wordList position is passed to getDefinitions.
                            definitions = dbHelper.getDefinitions(wordIds.get(position));
                            showResults(MainActivity.this);
                        }
                    });
                    listChanged = 0;
                }
            }
        });

        resultText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copy the shown word to the clipboard
                String text = resultText.getText().toString();
                // The word copied here also reaches ClipboardListener, so in clipboard mode it is
                // rebuilt into the panel on the next onResume.
                ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                return true;
            }
        });

        contentLayout = findViewById(R.id.lilaContent);
        rootScroll = findViewById(R.id.svRoot);
        nScroll = findViewById(R.id.svN);
        cScroll = findViewById(R.id.svC);
        nWebView = findViewById(R.id.wvN);
        cWebView = findViewById(R.id.wvC);
        // roots
        rootWebView = findViewById(R.id.wvRoot);
        // Start page of the message pane, which later also holds the "Not found." notice.
        rootWebView.loadDataWithBaseURL("", "</BR></BR>&nbsp;&nbsp;<FONT color='#0000FF'>DictDev</FONT></BR></BR>&nbsp;&nbsp;<FONT color='#0000FF'>dictdev.example (press #)</FONT>",
                "text/html", "utf-8", "");

        // Khởi tạo Search
        searchEdit = findViewById(R.id.edSearch);

        // onTextChanged does the lookup and fills displayWords; afterTextChanged then runs and
        // shows "Not found." when that list came out empty.
        searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Nothing is looked up until LoadDataTask has finished and filled the word list.
                if(dbReady == 0) {return;}
                if(wordList == null) {
                    return;
                } else if (wordList.size() == 0){
                    return;
                }
                String searchText = searchEdit.getText().toString();
                int len = searchText.length();

                // Empty or one-letter input leaves the screen as it was.
                if(len <= 1) {return;}

                // Fast mode compares the full text, case-sensitively, with each word and shows the
                // first equal one; the loop index is the wordList position passed to
                // getDefinitions.
                if(fastMode ==1 ) {
                    int wordN = wordList.size();
                    int i;
                    for(i=1;i<wordN;++i){
                        if(searchText.equals(wordList.get(i))){
                            nScroll.setScrollY(0);
                            cScroll.setScrollY(0);
                            wordListView.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            resultText.setTextColor(Color.parseColor("#FF0000"));
                            resultText.setText(searchText);
                            definitions = dbHelper.getDefinitions(i);
                            showResults(MainActivity.this);
                            return;
                        }
                    }
                    // Reached only when the loop ran to the end without a match, so the typed text
                    // is reported as not found.
                    if(wordN == i) {
                        wordListView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        resultText.setTextColor(Color.parseColor("#FF0000"));
                        resultText.setText(searchEdit.getText().toString());
                        rootWebView.loadDataWithBaseURL("", "<i>Not found.</i>",
                                "text/html", "utf-8", "");
                        rootScroll.setVisibility(View.VISIBLE);
                        nScroll.setVisibility(View.GONE);
                        cScroll.setVisibility(View.GONE);
                        nButton.setVisibility(View.GONE);
                        cButton.setVisibility(View.GONE);
                    }
                } else {
                    // Only a change in the first two letters, ignoring case, rebuilds the cache,
                    // so typing "ca", "cat", "catc" scans wordList once and "co" scans it again.
                    String prefix = searchText.substring(0, 2);
                    int exactIndex = -1;
                    if (!containsIgnoreCase(lastPrefix, prefix))
                    {
                        prefixWords = new ArrayList<String>();
                        prefixIds = new ArrayList<Integer>();
                        boolean prefixBegin = false;
                        int wordL;
                        String w;
                        int wordN = wordList.size();
                        // The early break relies on words sharing their first two letters,
                        // ignoring case, lying next to each other in wordList; a second separate
                        // run of them would not be collected.
                        for (int i = 1; i < wordN; ++i) {
                            w = wordList.get(i);
                            wordL = w.length();
                            // Words shorter than two characters never match, and one inside a run
                            // also ends it.
                            if (wordL >= 2 && containsIgnoreCase(w.substring(0, 2), prefix)) {
                                prefixWords.add(w);
                                prefixIds.add(i);
                                prefixBegin = true;
                            } else if (prefixBegin == true) {
                                break;
                            }
                        }
                        lastPrefix = prefix;
                    }
                    displayWords = new ArrayList<String>();
                    wordIds = new ArrayList<Integer>();
                    String w1;
                    int wordL;
                    // For two letters the whole cached prefix list is the candidate list.
                    if (len == 2) {
                        displayWords.addAll(prefixWords);
                        wordIds.addAll(prefixIds);
                    } else {
                        boolean displayBegin = false;
                        // Longer input filters the cached list by the full typed prefix, again
                        // stopping after the first run of matches.
                        for (int i = 0; i < prefixWords.size(); ++i) {
                            w1 = prefixWords.get(i);
                            wordL = w1.length();
                            if (wordL >= len && containsIgnoreCase(w1.substring(0, len), searchText)) {
                                displayWords.add(w1);
                                wordIds.add(prefixIds.get(i));
                                // exactIndex marks the first candidate whose length equals the typed
                                // length, meaning the typed word itself ignoring case. For
                                // example, "cat" among "cat", "catch" and "cater" gives 0.
                                if (wordL == len && exactIndex == -1) {
                                    exactIndex = displayWords.size() - 1;
                                }
                                displayBegin = true;
                            } else if (displayBegin == true) {
                                break;
                            }
                        }
                    }

                    // With no candidates nothing changes here; afterTextChanged shows the "Not
                    // found." notice.
                    int displayN = displayWords.size();
                    if (displayN == 0) {
                        return;
                    }
                    // Marks the list as new so the next tap on resultText rebuilds the adapter.
                    listChanged = 1;
                    // A single candidate is shown at once in red, for example "zyg" when only one
                    // word starts with it.
                    if(displayN == 1){
                        nScroll.setScrollY(0);
                        cScroll.setScrollY(0);
                        wordListView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        resultText.setTextColor(Color.parseColor("#FF0000"));
                        resultText.setText(displayWords.get(0));
                        definitions = dbHelper.getDefinitions(wordIds.get(0));
                        showResults(MainActivity.this);
                        return;
                    }
                    // Several candidates: the word is drawn in black, whether shown as an exact
                    // match or left blank above the list.
                    resultText.setTextColor(Color.parseColor("#000000"));
                    // Without an exact match the candidate list replaces the content and the word
                    // line is cleared.
                    if(exactIndex == -1) {
                        contentLayout.setVisibility(View.GONE);
                        wordListView.setVisibility(View.VISIBLE);
                        resultText.setText("");
                        nButton.setVisibility(View.GONE);
                        cButton.setVisibility(View.GONE);
                        adapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_list_item_1, displayWords);
                    /*
                     *  UPDATE thông tin cho ListView
                     */
                        wordListView.setAdapter(adapter);

                    /*
                     * Khai báo sự kiện click
                     */
                        wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int position, long arg3) {
                                contentLayout.setVisibility(View.VISIBLE);
                                wordListView.setVisibility(View.GONE);
                                //  nhận giá trị tại vị trí được nhấn
                                resultText.setText(displayWords.get(position));
                                definitions = dbHelper.getDefinitions(wordIds.get(position));
                                showResults(MainActivity.this);
                            }
                        });
                        return;
                    }
                    // An exact match among several is shown directly while displayWords keeps the
                    // rest, so tapping the word still opens the list.
                    nScroll.setScrollY(0);
                    cScroll.setScrollY(0);
                    wordListView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    resultText.setText(displayWords.get(exactIndex));
                    definitions = dbHelper.getDefinitions(wordIds.get(exactIndex));
                    showResults(MainActivity.this);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs after onTextChanged for the same edit and reads the displayWords it left
            // behind.
            @Override
            public void afterTextChanged(Editable s)
            {
                // Fast mode reports "Not found." itself in onTextChanged and never fills
                // displayWords; nor does onTextChanged before loading ends or for one letter.
                if (fastMode == 1 || dbReady == 0 || s.length() <= 1) {
                    return;
                }
                int displayN = displayWords.size();
                // Matches the empty-list return in onTextChanged and shows the same notice as fast
                // mode does.
                if (displayN == 0)
                {
                    wordListView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    resultText.setTextColor(Color.parseColor("#FF0000"));
                    resultText.setText(searchEdit.getText().toString());
                    rootWebView.loadDataWithBaseURL("", "<i>Not found.</i>", "text/html", "utf-8", "");
                    rootScroll.setVisibility(View.VISIBLE);
                    nScroll.setVisibility(View.GONE);
                    cScroll.setVisibility(View.GONE);
                    nButton.setVisibility(View.GONE);
                    cButton.setVisibility(View.GONE);
                    return;
                }
            }
        };


        searchEdit.addTextChangedListener(searchWatcher);
        // Done clears the field; the watcher then sees length 0 and returns, so the last result
        // stays on screen.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchEdit.setText("");
                    return true;
                }
                return false;
            }
        });

        // A hardware Enter clears the field in the same way.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchEdit.setText("");
                    return true;
                }
                return false;
            }
        });

        clipboardWebView = findViewById(R.id.wvParaAnh);
        // Scripts are needed for the changecolor function that highlights the tapped word in the
        // clipboard page.
        clipboardWebView.getSettings().setJavaScriptEnabled(true);
        clipboardWebView.setWebViewClient(new WebViewClient() {

            // Links have the form "http://a<index>/"; put that word into the search field
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                int slash = url.lastIndexOf("/");
                int id = Integer.valueOf(url.substring(8, slash));
                searchEdit.setText(clipboardWords.get(id));
                return true;
            }

        });
    }

    /**
     * Unregisters the clipboard listener, closes the read-only database handle and stops both
     * speech engines.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clipboardManager.removePrimaryClipChangedListener(clipboardListener);
        if (dbHelper != null && dbHelper.database != null) {
            dbHelper.database.close();
        }
        if (ttsUk != null) {
            ttsUk.stop();
            ttsUk.shutdown();
        }

        if (ttsUs != null) {
            ttsUs.stop();
            ttsUs.shutdown();
        }

        finish();
    }

    /**
     * Speaks the word shown in resultText with the engine that matches the pressed button;
     * QUEUE_FLUSH drops any speech still queued.
     */
    public void TTS(View v) {
        switch (v.getId()) {
            case R.id.btUK:
                if (ukTtsStatus == TextToSpeech.LANG_MISSING_DATA
                        || ukTtsStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, "Feature not suppported in your device."
                            , Toast.LENGTH_SHORT).show();
                } else {
                    ttsUk.speak(resultText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
                break;
            case R.id.btUS:
                if (usTtsStatus == TextToSpeech.LANG_MISSING_DATA
                        || usTtsStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, "Feature not suppported in your device."
                            , Toast.LENGTH_SHORT).show();
                } else {
                    ttsUs.speak(resultText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
                break;
        }
    }

    /**
     * Writes wordList one word per line, placeholder included, so LoadDataTask can rebuild the
     * same list on the next start; write errors are printed and leave a partial or missing file.
     */
    public void saveWords() {
        try {
            FileOutputStream fOut = openFileOutput("words.txt", MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            int wordN = wordList.size();
            for (int i = 0; i < wordN; ++i) {
                osw.write(wordList.get(i) + "\n");
            }
            osw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the database, fills wordList from the cache file or, when that yields nothing, from
     * the database, and stores the version name; dbReady becomes 1 at the end even if a step
     * threw.
     */
    public class LoadDataTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            dbReady = 0;
            dbHelper = new DictionaryDbHelper(MainActivity.this);
            try {
                dbHelper.createDatabase();
                // This read-only handle stays in dbHelper.database for later lookups until
                // onDestroy closes it.
                dbHelper.database = SQLiteDatabase.openDatabase(DictionaryDbHelper.DB_PATH, null, SQLiteDatabase.OPEN_READONLY);

                wordList = new ArrayList();
                try {
                    // On the first run the file does not exist; the exception is caught and the
                    // empty list sends the code to the database query below.
                    FileInputStream fis = openFileInput("words.txt");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Blank lines are skipped so a trailing newline adds no empty word.
                        if (!line.equals("")) {
                            wordList.add(line);
                        }
                    }
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (wordList.size() == 0) {
                    // Index 0 holds a placeholder; the real words start at index 1
                    ArrayList<String> words = new ArrayList<String>();
                    words.add("DictDev");
                    // A separate writable handle is used only for this query and closed right
                    // after; the read-only handle stays open.
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    Cursor cursor = db.rawQuery("SELECT  word  FROM  tablename", null);
                    if (cursor.moveToFirst()) {
                        do {
                            words.add(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    db.close();
                    wordList = words;
                    // Caches the list so later starts read the text file instead of querying the
                    // table.
                    saveWords();
                }

                String versionNow = "";
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionNow = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The version name is only stored when the package lookup produced one.
                if (!"".equals(versionNow)) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("VERSIONNAME", versionNow);
                    edit.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set even after a failure, which ends the bar animation and lets the watcher run its
            // empty-list checks.
            dbReady = 1;
            return null;
        }
    }

    /**
     * Polls dbReady every 50 ms and grows the bar by densityScale pixels per step; when the bar
     * would reach the shorter side the counter restarts at 5, so the bar loops, for example every
     * 360 steps (18 seconds) at scale 3 on a 1080 pixel side.
     */
    public class ProgressAnimTask extends AsyncTask<Void, Integer, Void> {
        public int progress = 0;

        @Override
        public Void doInBackground(Void... arg0) {
            while (dbReady != 1) {
                publishProgress(++progress);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress[0] is the published value; this.progress is the counter that the next
            // publishProgress increments.
            if(progress[0] * densityScale >= screenMinSide) {
                this.progress = 5;
            } else {
                loadBar.setLayoutParams(new LinearLayout.LayoutParams(progress[0] * densityScale, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A full-width, 5 pixel high bar marks that loading ended.
            loadBar.setLayoutParams(new LinearLayout.LayoutParams(screenMinSide, 5));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Records copies only in clipboard mode; the page is built later in onResume, when the user
     * comes back after copying elsewhere.
     */
    public class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
        //khai báo sự kiện OnPrimaryClipChanged
        @Override
        public void onPrimaryClipChanged() {
            if(clipboardMode == 0) {
                return;
            }
            // Set before the text is read, so onResume rebuilds the page even when the clip has no
            // text and the old clipboardText is reused.
            clipboardChanged = 1;
            // lấy thông tin ClipData trong ClipboardManager
            ClipData clip = clipboardManager.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            //lấy text trong ClipData.Item
            CharSequence pasteData = item.getText();
            if (pasteData != null) {
                clipboardText = pasteData.toString();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the finished loading bar and, after a recorded clipboard change, rebuilds the
     * clipboard page.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A non-empty list means loading already finished, so the bar is drawn full at once.
        if(wordList != null) {
            if(wordList.size() > 0) {
                loadBar.setLayoutParams(new LinearLayout.LayoutParams(screenMinSide, 5));
            }
        }

        if (clipboardChanged == 1) {
            autoFillDone = 0;
            // Runs on the UI thread 300 ms later; clipboardChanged is cleared below before that,
            // so one change builds the page once.
            clipboardWebView.postDelayed(new Runnable() {
                public void run() {
                    if (clipboardText == null) {
                        return;
                    } else if (clipboardText.equals("")) {
                        return;
                    }
                    clipboardWebView.setScrollY(0);
                    clipboardWords = new ArrayList();
                    String separators = "";
                    // lastWasSeparator is "1" while the previous character was a separator and "0"
                    // while inside a word. Each character starts a run; a run of separators builds up
                    // in separators, and a run of other characters builds up in word.
                    String lastWasSeparator = "1";
                    String word = "";
                    StringBuilder sb = new StringBuilder();
                    int cLen = clipboardText.length();
                    sb.append("<html><head><script type=\"text/javascript\"> var id=\"a\"; "
                            + " function changecolor(obj){ if( obj.id === id) {return;}  "
                            + " var old = document.getElementById(id); if(old !=null) {  old.style.color=\"black\";  } "
                            + " if (obj.style.color === \"black\"){  obj.style.color = \"blue\";  "
                            + "}else{  obj.style.color =\"black\";  } "
                            + "    id = obj.id;  } </script>");
                    sb.append("<style type=\"text/css\"> @font-face { font-family: aa; src: url(\"file:///android_asset/fonts/aa.ttf\")} "
                            + " *{ font-family:aa; color:#FC0318; }"
                            + " a  {color:black; text-decoration:none;  "
                            + "-webkit-tap-highlight-color: rgba(0,0,0,0); word-wrap: break-word; }  "
                            + "</style> </head><body>");
                    // linkIndex is the next link number. It always equals the current size of
                    // clipboardWords, so link n maps to clipboardWords.get(n).
                    int linkIndex = 0;
                    // Split the clipboard text into separator runs and words; words longer than one char become clickable links
                    for (int i = 0; i < cLen; ++i) {
                        // Each character is tested on its own; any character in the separator
                        // literal, which includes the space, digits and common punctuation, ends
                        // the current word.
                        String run = clipboardText.substring(i, i + 1);
                        if ("  \u2026   , . \\ / ; \t > < : } { `  \u2039 \u203a \u00a9  \u00d7 \u2013 \u201d  \u201c  ~ ! @ # $ % ^ &   _ -  = |   + ? ( ) [ ] *  \" - \r \n  0 1 2 3 4 5 6 7 8 9".contains(run)) {
                            if (lastWasSeparator.equals("1")) {
                                // Consecutive separators are combined through
                                // PersianCharUtil.concat into a single run.
                                run = PersianCharUtil.concat(separators, run);
                            } else {
                                // A word of two or more characters becomes link number linkIndex
                                // and is added to clipboardWords; a one-character word is written
                                // as plain text and takes no number, so the two stay aligned.
                                if (word.length() > 1) {
                                    sb.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a")
                                            .append(linkIndex).append("/\" id=a").append(linkIndex).append(" >").append(TextUtils.htmlEncode(word))
                                            .append("</a>");
                                    clipboardWords.add(word);
                                    ++linkIndex;
                                } else {
                                    sb.append(TextUtils.htmlEncode(word));
                                }
                                word = "";
                            }
                            lastWasSeparator = "1";
                            // The current character or run becomes the pending separators, written
                            // out when the next word starts.
                            separators = run;
                        } else {
                            if (lastWasSeparator.equals("1")) {
                                // The first character of a new word flushes the pending separator
                                // run as escaped text.
                                sb.append(TextUtils.htmlEncode(separators));
                                separators = "";
                            } else {
                                // Further word characters are combined with the word so far
                                // through PersianCharUtil.concat.
                                run = PersianCharUtil.concat(word, run);
                            }
                            lastWasSeparator = "0";
                            word = run;
                        }
                    }

                    // Flushes whatever run the text ended with; for "hi, a" the result is link 0
                    // for "hi", the text ", " and a plain "a".
                    if (!separators.equals("")) {
                        sb.append(TextUtils.htmlEncode(separators));
                    }
                    if (word.length() > 1) {
                        sb.append("<a style= \"color:black\" onClick=\"return changecolor(this);\" href=\"http://a")
                                .append(linkIndex).append("/\" id=a").append(linkIndex).append(" >").append(TextUtils.htmlEncode(word))
                                .append("</a>");
                        clipboardWords.add(word);
                    } else {
                        sb.append(TextUtils.htmlEncode(word));
                    }
                    // Auto-fill types only the first linked word, and only once per clipboard
                    // change; the search watcher then looks it up.
                    if (clipboardAutoFill == 1 && !clipboardWords.isEmpty()) {
                        if (autoFillDone == 0) {
                            searchEdit.setText(clipboardWords.get(0));
                            autoFillDone = 1;
                        }
                    }
                    sb.append("</body></html>");
                    // Newlines, kept as separators and left unchanged by htmlEncode, become HTML
                    // line breaks here.
                    clipboardWebView.loadDataWithBaseURL("", sb.toString().replace("\n", "</BR>"), "text/html", "utf-8", "");
                }
            }, 300);
            clipboardChanged = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resets both loaded flags, hides all panes, then for each non-empty definition shows its
     * button and opens that pane if dictIndex selects it; when the selected one is empty it opens
     * N, or else C; it needs definitions to hold at least two entries.
     */
    public static void showResults(MainActivity activity) {
        activity.nLoaded = 0;
        activity.cLoaded = 0;
        activity.rootScroll.setVisibility(View.GONE);
        activity.nScroll.setVisibility(View.GONE);
        activity.cScroll.setVisibility(View.GONE);
        activity.anyShown = 0;

        // C is handled first, but both checks run, so each button's visibility always reflects its
        // own definition.
        if (!activity.definitions.get(1).equals("")) {
            activity.cButton.setVisibility(View.VISIBLE);
            if (activity.dictIndex == 1) {
                activity.cButton.setBackgroundResource(R.drawable.button_bababa);
                activity.cWebView.loadDataWithBaseURL("", activity.definitions.get(1),
                        "text/html", "utf-8", "");
                activity.cScroll.setVisibility(View.VISIBLE);
                activity.cLoaded = 1;
                activity.anyShown = 1;
            } else {
                activity.cButton.setBackgroundResource(R.drawable.button_white);
            }
        } else {
            // INVISIBLE keeps the button's space in the row, unlike GONE.
            activity.cButton.setVisibility(View.INVISIBLE);
        }

        if (!activity.definitions.get(0).equals("")) {
            activity.nButton.setVisibility(View.VISIBLE);
            if (activity.dictIndex == 0) {
                activity.nButton.setBackgroundResource(R.drawable.button_bababa);
                activity.nWebView.loadDataWithBaseURL("", activity.definitions.get(0),
                        "text/html", "utf-8", "");
                activity.nScroll.setVisibility(View.VISIBLE);
                activity.nLoaded = 1;
                activity.anyShown = 1;
            } else {
                activity.nButton.setBackgroundResource(R.drawable.button_white);
            }
        } else {
            activity.nButton.setVisibility(View.INVISIBLE);
        }

        // Fallback: with dictIndex 1, an empty C and a filled N, the C button is hidden, N starts
        // white, and here N is loaded and marked as selected.
        if (activity.anyShown == 0) {
            if (!activity.definitions.get(0).equals("")) {
                activity.nWebView.loadDataWithBaseURL("", activity.definitions.get(0),
                        "text/html", "utf-8", "");
                activity.nScroll.setVisibility(View.VISIBLE);
                activity.nLoaded = 1;
                activity.nButton.setBackgroundResource(R.drawable.button_bababa);
            } else {
                if (!activity.definitions.get(1).equals("")) {
                    activity.cWebView.loadDataWithBaseURL("", activity.definitions.get(1),
                            "text/html", "utf-8", "");
                    activity.cScroll.setVisibility(View.VISIBLE);
                    activity.cLoaded = 1;
                    activity.cButton.setBackgroundResource(R.drawable.button_bababa);
                }
            }
        }
    }
    
    /**
     * When the candidate list is on screen, Back returns to the content view.
     */
    @Override
    public void onBackPressed() {
        if(wordListView.getVisibility() == ListView.VISIBLE) {
            wordListView.setVisibility(ListView.GONE);
            contentLayout.setVisibility(ListView.VISIBLE);
        }     
    }
    
    // Case-insensitive check whether str contains searchStr
    public static boolean containsIgnoreCase(String str, String searchStr) {
        // Scans start positions from the last possible one down to 0, checking the first character
        // in both cases before the full case-insensitive regionMatches; for "Cat" and "at" the
        // scan starts and matches at 1.
        int searchLength = searchStr.length();

        // An empty search string counts as found.
        if (searchLength == 0) {
            return true;
        }

        char firstLower = Character.toLowerCase(searchStr.charAt(0));
        char firstUpper = Character.toUpperCase(searchStr.charAt(0));
        // If searchStr is longer than str, end is negative, the loop never runs and the result is
        // false.
        int end = str.length() - searchLength;
        char match;

        for (int i = end; i >= 0; --i) {
            match = str.charAt(i);
            if ((match == firstLower) || (match == firstUpper)) {
                if (str.regionMatches(true, i, searchStr, 0, searchLength))
                {
                    return true;
                }
            }
        }

        return false;
    }

}
