/*
 * Splits a book stored as a JSON file into screen-sized text pages for a reader. getBook parses
 * the file with Gson. getChapterList walks the first-level chapters and their sub-chapters in
 * reading order. For each one, calChapterInfo runs the title and body through splitTxt, appends
 * the pages to one shared list and records the chapter's first and last page. The constructor
 * turns screen size, margins and the saved font size into characters per line and lines per page,
 * and readPage only hands back what getChapterList built.
 */
package com.km.reader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.km.reader.utils.BFUtil;
import com.km.reader.utils.FileUtils;
import com.km.reader.utils.SharePreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BookPageFactory {
    public static final String READ_TEXT_SIZE = "read_text_size";

    private int mWidth;
    private int mHeight;
    private int mFontSize;

    private int mLineCount; // 每页可以显示的行数
    private int mVisibleHeight; // 绘制内容的高
    private int mVisibleWidth; // 绘制内容的宽
    // 每行显示的字数
    private int mLineWordCount;

    private int mMarginWidth = 10;//左右与边缘的距离
    private int mMarginHeight;//上下与边框的距离

    private Paint mPaint;
    private int mTextColor;

    private int mFontSizePx;

    private List<Chapter> tempList;
    /**
     * Pages produced so far; each chapter's page numbers continue from here, so numbering runs
     * across the whole book and starts at 1.
     */
    private int tempNum;
    /**
     * Every page of the book in order, matching the page ranges stored on the chapters in
     * tempList.
     */
    private ArrayList<String> tempString;

    public BookPageFactory(Context context) {
        this.mMarginHeight = BFUtil.dp2px(context, 18);
        this.mFontSize = 18;
        this.mTextColor = Color.LTGRAY;

        this.mLineCount = 0;
        this.mLineWordCount = 0;


        mWidth = BFUtil.getWidthPixels(context);
        mHeight = BFUtil.getHeightPixels(context);

        // Replaces the default of 18 set above, and must come before mFontSizePx and the line
        // counts, which are derived from it.
        this.mFontSize = (int) SharePreferenceHelper.get(context, READ_TEXT_SIZE, 18);
        this.mVisibleWidth = mWidth - BFUtil.dp2px(context, mMarginWidth * 1);
        this.mVisibleHeight =
                mHeight - mMarginHeight * 2 - BFUtil.getStatusBarHeight(context);//上下两个字的高度+状态栏的间距

        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setTextAlign(Paint.Align.LEFT);
        this.mPaint.setTextSize(mFontSize);
        this.mPaint.setColor(mTextColor);
        this.mFontSizePx = BFUtil.dp2px(context, this.mFontSize);
        // Integer division gives whole characters per line, e.g. a 1040 px visible width and 50 px
        // characters give 20.
        this.mLineWordCount = mVisibleWidth / mFontSizePx;

        // Each line gets the font height plus 7 dp and one line is held back, e.g. a 1000 px
        // visible height with 50 px lines gives 20 - 1 = 19 lines.
        this.mLineCount = mVisibleHeight / BFUtil.dp2px(context, this.mFontSize + 7) - 1;

        tempNum = 0;
        tempList = new ArrayList<>();
        tempString = new ArrayList<>();
    }


    /**
     * 获取全部分页内容
     */
    public synchronized ArrayList<String> readPage(@NonNull List<Chapter> currentChapter, int pageIndex) {

        // The result is the shared page list from the last getChapterList call.
        return tempString;
    }


    /**
     * 获取缓存的章节信息
     *
     * @return
     */
    public List<Chapter> getChapterList(String path, Context mContext, String bookName) {
        // A missing, empty or unparsable file gives null, and the list from any earlier call is
        // then returned as it was.
        Book book = getBook(path);
        if (book == null) {
            return tempList;
        }
        List<Book.ChapterListEntity> chapterFirstList = book.getChapterFirstList();
        if (chapterFirstList != null && chapterFirstList.size() > 0) {
            // Both caches and the page count are cleared only when the book has chapters, so
            // numbering starts again for each call.
            tempList.clear();
            tempString.clear();
            tempNum = 0;

            for (int i = 0; i < chapterFirstList.size(); i++) {
                String content = getChapterContent(chapterFirstList.get(i).getContentList());

                Chapter chapter = new Chapter();
                chapter.setId(book.getId());
                chapter.setName(chapterFirstList.get(i).getName());
                chapter.setContent(content);
                chapter.setBookName(book.getTitle());
                // The parent is split before its sub-chapters, so its pages come first and its
                // entry comes before its children in tempList.
                calChapterInfo(chapter);

                List<Book.ChapterListEntity> chapterSecondList =
                        chapterFirstList.get(i).getChapterSecondList();

                if (chapterSecondList != null && chapterSecondList.size() > 0) {
                    for (int j = 0; j < chapterSecondList.size(); j++) {
                        String secondContent = getChapterContent(chapterSecondList.get(j).getContentList());
                        Chapter chapterSecond = new Chapter();
                        chapterSecond.setId(book.getId());
                        chapterSecond.setName(chapterSecondList.get(j).getName());
                        chapterSecond.setContent(secondContent);
                        chapterSecond.setParentName(chapterFirstList.get(i).getName());
                        chapterSecond.setBookName(book.getTitle());
                        calChapterInfo(chapterSecond);
                    }
                }

            }
        }
        return tempList;
    }

    public Book getBook(String path) {
        String json = FileUtils.readFile(path);
        Book book = null;
        if (!TextUtils.isEmpty(json)) {
            // Strips U+FEFF byte order marks, which would otherwise sit before the opening brace
            // and make Gson fail.
            json = json.replace("\uFEFF", "");
            try {
                book = new Gson().fromJson(json, Book.class);
            } catch (Exception e) {
                Log.e("TTTTTT", "" + e);
            }
        }
        return book;
    }

    private String getChapterContent(List<Book.ChapterListEntity.ContentListEntity> contentList) {
        String strBuffer = "";
        if (contentList != null && contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                String content = contentList.get(i).getContent();
                strBuffer = strBuffer + content;
            }
        }
        return strBuffer;
    }

    /**
     * 章节内容
     *
     * @param chapter
     * @return
     */
    private String getReadContent(Chapter chapter) {
        StringBuilder builder = new StringBuilder();
        // The second newline makes splitTxt count a blank line, so the title takes an extra line
        // on the page.
        builder.append(chapter.getName()).append("\n\n").append(chapter.getContent());
        return builder.toString();
    }


    private void calChapterInfo(Chapter chapter) {
        try {
            // e.g. if the first chapter splits into 3 pages it gets pages 1 to 3 and tempNum
            // becomes 3, so a following 2-page chapter gets 4 to 5.
            ArrayList<String> strings = splitTxt(getReadContent(chapter), mLineWordCount);
            tempString.addAll(strings);
            chapter.setStartPage(tempNum + 1);
            chapter.setEndPage(tempNum + strings.size());
            tempNum = tempNum + strings.size();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The chapter is listed even when splitting fails, and its page range is then left unset.
        tempList.add(chapter);
    }

    public ArrayList<String> splitTxt(String txt, int lineWords) throws UnsupportedEncodingException {

        // Each run of spaces becomes one '#', which is written out as four spaces below but
        // counted as a single character.
        String temp = txt.replaceAll(" {1,}", "#");
        ArrayList<String> images = new ArrayList<>();
        String images1 = "";
        char[] chartArray = temp.toCharArray();
        int words = 0;
        int line11 = 0;
        for (int i = 0; i < chartArray.length; i++) {
            if (chartArray[i] == '#') {
                images1 += "    ";
            } else {
                images1 += chartArray[i];
            }
            if (chartArray[i] == '\n') {
                // A blank line counts as an extra line; a leading '\n' has no previous character.
                if (i > 0 && chartArray[i - 1] == '\n') {
                    line11 += 1;
                }
                words = lineWords;
            } else {
                words++;
            }

            // Reached when a blank line has just filled the page; the page is closed as soon as
            // the current line ends.
            if (line11 == mLineCount) {
                if (words == lineWords) {
                    line11 = 0;
                    words = 0;
                    images.add(images1);
                    images1 = "";
                }
            } else {
                if (words == lineWords) {
                    line11 += 1;
                    if (line11 == mLineCount) {
                        line11 = 0;
                        words = 0;
                        images.add(images1);
                        images1 = "";
                    } else {
                        if (chartArray[i] != '\n') {
                            images1 += "\n";
                            words = 0;
                        } else {
                            words = 0;
                        }
                    }
                }
            }
        }


        // The unfinished last page is always added; in the example above it is empty, so the
        // result is ["abc\ndef", ""].
        images.add(images1);
        return images;
    }

}
