/*
 * Builds, entirely in code, the view trees for a six-digit password screen with an on-screen digit
 * keypad, a fingerprint prompt dialog, and three variants of a title, message and button dialog.
 * Each builder reads the display size from the window service and sizes every child as a fraction
 * of it. It returns the root LinearLayout without attaching it to a window or setting any
 * listener. Child views get fixed ids, so code holding a returned root can find them with
 * findViewById. Private factories supply rows, dividers and buttons with shared styling, and
 * closeQuietly releases the icon asset streams after each drawable is decoded.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.signet.component.core.constants.ComponentConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds only static builders and helpers with no shared state, so each call makes a fresh,
 * independent view tree from the given Context.
 */
public final class SecureInputLayouts implements ComponentConstants {

    // The id argument is ignored; the button always gets the same fixed id.
    private static Button createStyledButton(Context ctx, int buttonId) {
        // The styling matches the first setters applied to the forgot-password button in
        // buildPasswordLayout: white background, centered text, the same text color value and 20sp
        // text.
        Button btn = new Button(ctx);
        btn.setId(0x20000004);
        btn.setBackgroundColor(Color.WHITE);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(-16747576);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }

    /**
     * Builds the full-screen password entry tree, stacked top to bottom: a 1% spacer, a header
     * with logo and close button, a hint line, a bordered row of six one-character fields with a
     * forgot-password button under it, and a two-row keypad of six cells per row. Every size comes
     * from the portrait-normalised width and height, so the result depends only on the display
     * size and not on the current rotation.
     */
    public static LinearLayout buildPasswordLayout(Context ctx) {
        LinearLayout root = new LinearLayout(ctx);
        // Display getHeight and getWidth give pixel sizes, so every fraction below is a pixel
        // count truncated by the int casts.
        WindowManager windowManager = (WindowManager) ctx.getSystemService("window");
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();
        // Always lay out in portrait proportions.
        if (height <= width) {
            // Example: a landscape display reporting height 1080 and width 1920 is swapped to
            // height 1920 and width 1080. A square display also takes the swap, which changes
            // nothing. The 1080 by 1920 figures are reused in the examples below.
            int swap = height;
            height = width;
            width = swap;
        }
        // The root fills the whole normalised display. Its children's heights add up to 0.49 of it
        // (0.01 + 0.06 + 0.05 + 0.19 + 0.18), and center gravity in a vertical layout places that
        // block in the middle, leaving white space above and below.
        root.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setVisibility(View.VISIBLE);
        // One AssetManager serves all three icon loads in this method: logo, close and delete.
        AssetManager assets = ctx.getAssets();
        LinearLayout tempLayout = new LinearLayout(ctx);
        tempLayout.setBackgroundColor(Color.WHITE);
        // A thin white spacer above the header. At height 1920 it is (int) 19.2 = 19px tall.
        root.addView(tempLayout, new LinearLayout.LayoutParams(width, (int) (height * 0.01)));
        // The header row has three cells side by side: a logo cell of 0.25 width, an empty cell of
        // 0.56 width, and a square close cell 0.06 of height on each side. At 1080 by 1920 that is
        // 270 + 604 + 115 = 989px, narrower than the 1080px row, so the row's center gravity
        // leaves equal margins at both ends.
        LinearLayout headerRow = new LinearLayout(ctx);
        headerRow.setGravity(Gravity.CENTER);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setBackgroundColor(Color.WHITE);
        LinearLayout rowLayout = createRow(ctx);
        rowLayout.setBackgroundColor(Color.WHITE);
        // A TextView with no text is used here as an image holder; the logo is drawn only as its
        // background.
        TextView logoView = new TextView(ctx);
        InputStream logoStream;
        try {
            logoStream = assets.open("MsspClient/icons/ywqlogo.png");
        } catch (Exception e) {
            e.printStackTrace();
            logoStream = null;
        }
        // The drawable is decoded inside this call, so the stream is no longer needed afterwards
        // and can be closed on the next line.
        logoView.setBackground(Drawable.createFromStream(logoStream, null));
        closeQuietly(logoStream);
        logoView.setVisibility(View.VISIBLE);
        // The logo and its container use identical 0.25 width by 0.06 height params, so the logo
        // fills its cell exactly.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams((int) (width * 0.25), (int) (height * 0.06));
        rowLayout.addView(logoView, lp2);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams((int) (width * 0.25), (int) (height * 0.06));
        headerRow.addView(rowLayout, lp3);
        // This cell holds no child; it only takes up 0.56 of the width between the logo and the
        // close cell.
        LinearLayout rowLayout2 = createRow(ctx);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams((int) (width * 0.56), (int) (height * 0.06));
        headerRow.addView(rowLayout2, lp4);
        LinearLayout rowLayout3 = createRow(ctx);
        // The close cell's container gets its own id, separate from the close button's, so either
        // one can be looked up on the returned root.
        rowLayout3.setId(537067527);
        // Gravity.END pushes the close icon to the trailing edge of its cell.
        rowLayout3.setGravity(Gravity.END);
        // Like the logo, the close button draws its icon as its background, and it has no text.
        Button closeButton = new Button(ctx);
        closeButton.setId(536879104);
        closeButton.setBackgroundColor(-855310);
        closeButton.setGravity(Gravity.END);
        InputStream closeStream;
        try {
            closeStream = assets.open("MsspClient/icons/btn_close.png");
        } catch (IOException e) {
            e.printStackTrace();
            closeStream = null;
        }
        closeButton.setBackground(Drawable.createFromStream(closeStream, null));
        closeQuietly(closeStream);
        // The close button is a 0.03-height square, half the 0.06 cell on each side. At height
        // 1920 it is 57px inside a 115px cell, pushed to the trailing edge and centered vertically
        // by the row's default center gravity.
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams((int) (height * 0.03d), (int) (height * 0.03d));
        rowLayout3.addView(closeButton, lp5);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams((int) (height * 0.06d), (int) (height * 0.06d));
        headerRow.addView(rowLayout3, lp6);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(width, (int) (height * 0.06d));
        root.addView(headerRow, lp7);
        // The hint asks for the six-digit signing password of the user's credential, which matches
        // the six one-character fields built below. It takes a 0.05-height band, 96px at height
        // 1920.
        TextView hintView = new TextView(ctx);
        hintView.setId(536870912);
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(-6710887);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        hintView.setText("  请输入您凭证的六位签名密码");
        hintView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(width, (int) (height * 0.05d));
        root.addView(hintView, lp8);
        // The password section stacks four children vertically: a 2px top border, the field row, a
        // 2px bottom border and the forgot-password row. At 1080 by 1920 they need 2 + 129 + 2 +
        // 172 = 305px of the section's 364px band, and center gravity splits the rest above and
        // below.
        LinearLayout passwordSection = new LinearLayout(ctx);
        passwordSection.setBackgroundColor(Color.WHITE);
        passwordSection.setGravity(Gravity.CENTER);
        passwordSection.setOrientation(LinearLayout.VERTICAL);
        TextView topBorder = createDivider(ctx);
        // 0.72 of the width is six 0.12-width cells, and 12px is added on top for the dividers. At
        // width 1080 this border is 777 + 12 = 789px, while the row below holds six 129px fields
        // and seven 2px dividers, 788px in all.
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(((int) (0.72d * width)) + 12, 2);
        passwordSection.addView(topBorder, lp9);
        LinearLayout fieldRow = new LinearLayout(ctx);
        fieldRow.setBackgroundColor(Color.WHITE);
        fieldRow.setGravity(Gravity.CENTER);
        fieldRow.setOrientation(LinearLayout.HORIZONTAL);
        // The grid around the digits is drawn by 2px divider views placed between the fields, not
        // by the fields' own backgrounds, which are white. Each vertical divider is exactly one
        // cell tall.
        TextView leftBorder = createDivider(ctx);
        LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(2, (int) (0.12d * width));
        fieldRow.addView(leftBorder, lp10);
        EditText digitField1 = new EditText(ctx);
        // The six field ids run consecutively from 553648128 to 553648133, left to right, so the
        // field at zero-based position i has id 553648128 + i.
        digitField1.setId(553648128);
        digitField1.setBackgroundColor(Color.WHITE);
        digitField1.setGravity(Gravity.CENTER);
        // Scroll offsets of 5px on each axis shift where the field's content is drawn inside its
        // square cell.
        digitField1.setScrollX(5);
        digitField1.setScrollY(5);
        digitField1.setSingleLine();
        digitField1.setMaxEms(1);
        // A LengthFilter of 1 keeps at most one character in the field, whether it is typed or set
        // in code. setMaxEms(1) limits the field's width to about one character.
        digitField1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitField1.setInputType(16);
        // A field that can't take focus can't be selected by touch to bring up the system
        // keyboard. Its content has to be set from code, for example in response to the keypad
        // buttons built further down.
        digitField1.setFocusable(false);
        digitField1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        digitField1.setTextColor(-13421773);
        // Each field is a square 0.12 of the width on each side: (int) 129.6 = 129px at width
        // 1080.
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams((int) (0.12d * width), (int) (0.12d * width));
        fieldRow.addView(digitField1, lp11);
        TextView separator1 = createDivider(ctx);
        LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(2, (int) (0.12d * width));
        fieldRow.addView(separator1, lp12);
        // Configured the same way as the first field; only the id and its position in the row
        // differ. The same holds for the remaining four fields.
        EditText digitField2 = new EditText(ctx);
        digitField2.setId(553648129);
        digitField2.setBackgroundColor(Color.WHITE);
        digitField2.setGravity(Gravity.CENTER);
        digitField2.setScrollX(5);
        digitField2.setScrollY(5);
        digitField2.setSingleLine();
        digitField2.setMaxEms(1);
        digitField2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitField2.setInputType(16);
        digitField2.setFocusable(false);
        digitField2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        digitField2.setTextColor(-13421773);
        LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams((int) (0.12d * width), (int) (0.12d * width));
        fieldRow.addView(digitField2, lp13);
        TextView separator2 = createDivider(ctx);
        LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams(2, (int) (0.12d * width));
        fieldRow.addView(separator2, lp14);
        // Third field. The divider before it and the one after it keep the pattern of one 2px
        // divider between each pair of cells.
        EditText digitField3 = new EditText(ctx);
        digitField3.setId(553648130);
        digitField3.setBackgroundColor(Color.WHITE);
        digitField3.setGravity(Gravity.CENTER);
        digitField3.setScrollX(5);
        digitField3.setScrollY(5);
        digitField3.setSingleLine();
        digitField3.setMaxEms(1);
        digitField3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitField3.setInputType(16);
        digitField3.setFocusable(false);
        digitField3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        digitField3.setTextColor(-13421773);
        LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams((int) (0.12d * width), (int) (0.12d * width));
        fieldRow.addView(digitField3, lp15);
        TextView separator3 = createDivider(ctx);
        LinearLayout.LayoutParams lp16 = new LinearLayout.LayoutParams(2, (int) (0.12d * width));
        fieldRow.addView(separator3, lp16);
        EditText digitField4 = new EditText(ctx);
        digitField4.setId(553648131);
        digitField4.setBackgroundColor(Color.WHITE);
        digitField4.setGravity(Gravity.CENTER);
        digitField4.setScrollX(5);
        digitField4.setScrollY(5);
        digitField4.setSingleLine();
        digitField4.setMaxEms(1);
        digitField4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitField4.setInputType(16);
        digitField4.setFocusable(false);
        digitField4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        digitField4.setTextColor(-13421773);
        LinearLayout.LayoutParams lp17 = new LinearLayout.LayoutParams((int) (0.12d * width), (int) (0.12d * width));
        fieldRow.addView(digitField4, lp17);
        TextView separator4 = createDivider(ctx);
        LinearLayout.LayoutParams lp18 = new LinearLayout.LayoutParams(2, (int) (0.12d * width));
        fieldRow.addView(separator4, lp18);
        EditText digitField5 = new EditText(ctx);
        digitField5.setId(553648132);
        digitField5.setBackgroundColor(Color.WHITE);
        digitField5.setGravity(Gravity.CENTER);
        digitField5.setScrollX(5);
        digitField5.setScrollY(5);
        digitField5.setSingleLine();
        digitField5.setMaxEms(1);
        digitField5.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitField5.setInputType(16);
        digitField5.setFocusable(false);
        digitField5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        digitField5.setTextColor(-13421773);
        LinearLayout.LayoutParams lp19 = new LinearLayout.LayoutParams((int) (0.12d * width), (int) (0.12d * width));
        fieldRow.addView(digitField5, lp19);
        TextView separator5 = createDivider(ctx);
        LinearLayout.LayoutParams lp20 = new LinearLayout.LayoutParams(2, (int) (0.12d * width));
        fieldRow.addView(separator5, lp20);
        // Sixth and last field, id 553648133. It is followed by the right border, which closes the
        // grid.
        EditText digitField6 = new EditText(ctx);
        digitField6.setId(553648133);
        digitField6.setBackgroundColor(Color.WHITE);
        digitField6.setGravity(Gravity.CENTER);
        digitField6.setScrollX(5);
        digitField6.setScrollY(5);
        digitField6.setSingleLine();
        digitField6.setMaxEms(1);
        digitField6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        digitField6.setInputType(16);
        digitField6.setFocusable(false);
        digitField6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        digitField6.setTextColor(-13421773);
        LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams((int) (0.12d * width), (int) (0.12d * width));
        fieldRow.addView(digitField6, lp21);
        TextView rightBorder = createDivider(ctx);
        LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(2, (int) (0.12d * width));
        fieldRow.addView(rightBorder, lp22);
        // The field row uses the same width formula as the top and bottom borders, so all three
        // line up at both ends when the section centers them.
        LinearLayout.LayoutParams lp23 = new LinearLayout.LayoutParams(((int) (0.72d * width)) + 12, (int) (0.12d * width));
        passwordSection.addView(fieldRow, lp23);
        TextView bottomBorder = createDivider(ctx);
        LinearLayout.LayoutParams lp24 = new LinearLayout.LayoutParams(((int) (0.72d * width)) + 12, 2);
        passwordSection.addView(bottomBorder, lp24);
        LinearLayout forgotRow = new LinearLayout(ctx);
        forgotRow.setBackgroundColor(Color.WHITE);
        // End gravity in this horizontal row places the forgot button at the row's trailing edge.
        forgotRow.setGravity(Gravity.END);
        forgotRow.setOrientation(LinearLayout.HORIZONTAL);
        // Several properties are set twice on this button, and the later calls win. It ends up
        // with end gravity, 15sp text, a white background and the same text color as before.
        Button forgotButton = new Button(ctx);
        forgotButton.setId(536870916);
        forgotButton.setBackgroundColor(Color.WHITE);
        forgotButton.setGravity(Gravity.CENTER);
        forgotButton.setTextColor(-16747576);
        forgotButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        forgotButton.setVisibility(View.VISIBLE);
        forgotButton.setBackgroundColor(Color.WHITE);
        forgotButton.setGravity(Gravity.END);
        forgotButton.setText("忘记口令?");
        forgotButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        forgotButton.setTextColor(-16747576);
        // The button and its row are both 0.82 of the width, wider than the 0.72-width password
        // box, and 0.09 of the height tall (172px at height 1920).
        LinearLayout.LayoutParams lp25 = new LinearLayout.LayoutParams((int) (0.82d * width), (int) (height * 0.09d));
        forgotRow.addView(forgotButton, lp25);
        LinearLayout.LayoutParams lp26 = new LinearLayout.LayoutParams((int) (0.82d * width), (int) (height * 0.09d));
        passwordSection.addView(forgotRow, lp26);
        // The 0.19-height band for the whole password section; the children above fit inside it
        // with room to spare at ordinary aspect ratios.
        LinearLayout.LayoutParams lp27 = new LinearLayout.LayoutParams(width, (int) (height * 0.19d));
        root.addView(passwordSection, lp27);
        LinearLayout keypadContainer = new LinearLayout(ctx);
        keypadContainer.setBackgroundColor(Color.WHITE);
        keypadContainer.setGravity(Gravity.CENTER);
        keypadContainer.setOrientation(LinearLayout.HORIZONTAL);
        // rowLayout4 is created as a horizontal row and then switched to vertical, so it stacks
        // the two key rows. Each row is 0.09 of the height, so the keypad is 0.18 of the height in
        // total.
        LinearLayout rowLayout4 = createRow(ctx);
        rowLayout4.setId(537067525);
        rowLayout4.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topKeyRow = createRow(ctx);
        topKeyRow.setOrientation(LinearLayout.HORIZONTAL);
        // Digit key ids follow 536875008 plus the digit: keys 1 to 6 here are 536875009 to
        // 536875014, keys 7 to 9 below are 536875015 to 536875017, and the 0 key is 536875008.
        Button topKey1 = createKeyButton(ctx, 536875009);
        topKey1.setText("1");
        // width / 6 is integer division: 1080 / 6 = 180, so six keys fill 1080px exactly. A width
        // of 1082 would leave 2px, which the row's center gravity splits between the two ends.
        LinearLayout.LayoutParams lp28 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        topKeyRow.addView(topKey1, lp28);
        Button topKey2 = createKeyButton(ctx, 536875010);
        topKey2.setText("2");
        LinearLayout.LayoutParams lp29 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        topKeyRow.addView(topKey2, lp29);
        Button topKey3 = createKeyButton(ctx, 536875011);
        topKey3.setText("3");
        LinearLayout.LayoutParams lp30 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        topKeyRow.addView(topKey3, lp30);
        Button topKey4 = createKeyButton(ctx, 536875012);
        topKey4.setText("4");
        LinearLayout.LayoutParams lp31 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        topKeyRow.addView(topKey4, lp31);
        Button topKey5 = createKeyButton(ctx, 536875013);
        topKey5.setText("5");
        LinearLayout.LayoutParams lp32 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        topKeyRow.addView(topKey5, lp32);
        Button topKey6 = createKeyButton(ctx, 536875014);
        topKey6.setText("6");
        LinearLayout.LayoutParams lp33 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        topKeyRow.addView(topKey6, lp33);
        LinearLayout.LayoutParams lp34 = new LinearLayout.LayoutParams(width, (int) (height * 0.09d));
        rowLayout4.addView(topKeyRow, lp34);
        // The second key row keeps createRow's horizontal orientation and holds six cells: an
        // unlabeled button, keys 7, 8, 9 and 0, and the delete cell.
        LinearLayout bottomKeyRow = createRow(ctx);
        // The first bottom cell is a button with an empty label and its own id. It still takes a
        // full width / 6 slot, so the digit keys below line up with the same grid as the top row.
        Button bottomKey1 = createActionButton(ctx, 536879105);
        bottomKey1.setText("");
        LinearLayout.LayoutParams lp35 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        bottomKeyRow.addView(bottomKey1, lp35);
        // Bottom-row keys come from createActionButton, whose background value differs from the
        // one createKeyButton gives the top row.
        Button bottomKey2 = createActionButton(ctx, 536875015);
        bottomKey2.setText("7");
        LinearLayout.LayoutParams lp36 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        bottomKeyRow.addView(bottomKey2, lp36);
        Button bottomKey3 = createActionButton(ctx, 536875016);
        bottomKey3.setText("8");
        LinearLayout.LayoutParams lp37 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        bottomKeyRow.addView(bottomKey3, lp37);
        Button bottomKey4 = createActionButton(ctx, 536875017);
        bottomKey4.setText("9");
        LinearLayout.LayoutParams lp38 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        bottomKeyRow.addView(bottomKey4, lp38);
        Button bottomKey5 = createActionButton(ctx, 536875008);
        bottomKey5.setText("0");
        LinearLayout.LayoutParams lp39 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        bottomKeyRow.addView(bottomKey5, lp39);
        // The delete cell is a container around a smaller button, not a full-size key. Its
        // background is set to the same value that createActionButton uses, so the whole cell
        // matches the neighbouring keys.
        LinearLayout deleteContainer = createRow(ctx);
        deleteContainer.setId(537067526);
        deleteContainer.setBackgroundColor(-1381654);
        Button deleteButton = createActionButton(ctx, 536879106);
        // The delete button has no text; its icon is its background, and no gravity is needed for
        // placing a label.
        deleteButton.setGravity(Gravity.NO_GRAVITY);
        InputStream deleteStream = null;
        try {
            // An open failure here is ignored without logging, unlike the logo and close icons;
            // the stream stays null and is passed on as null.
            deleteStream = assets.open("MsspClient/icons/btn_delete.png");
        } catch (IOException e) {
        }
        deleteButton.setBackground(Drawable.createFromStream(deleteStream, null));
        closeQuietly(deleteStream);
        // The delete icon is half a key cell in each direction: 1080 / 12 = 90px by (int) 86.4 =
        // 86px inside a 180 by 172 cell. createRow's center gravity centers it there.
        LinearLayout.LayoutParams lp40 = new LinearLayout.LayoutParams(width / 12, (int) (height * 0.045d));
        deleteContainer.addView(deleteButton, lp40);
        LinearLayout.LayoutParams lp41 = new LinearLayout.LayoutParams(width / 6, (int) (height * 0.09d));
        bottomKeyRow.addView(deleteContainer, lp41);
        LinearLayout.LayoutParams lp42 = new LinearLayout.LayoutParams(width, (int) (height * 0.09d));
        rowLayout4.addView(bottomKeyRow, lp42);
        // lp43 and lp44 both give 0.18 of the height, the sum of the two 0.09 key rows, so the
        // keypad fills its container and the container fills its band in the root.
        LinearLayout.LayoutParams lp43 = new LinearLayout.LayoutParams(width, (int) (height * 0.18d));
        keypadContainer.addView(rowLayout4, lp43);
        LinearLayout.LayoutParams lp44 = new LinearLayout.LayoutParams(width, (int) (height * 0.18d));
        root.addView(keypadContainer, lp44);
        return root;
    }

    /**
     * Builds a key for the top keypad row with the given id. It differs from createActionButton
     * only in its background value.
     */
    private static Button createKeyButton(Context ctx, int buttonId) {
        Button btn = new Button(ctx);
        btn.setId(buttonId);
        btn.setBackgroundColor(-657931);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(-6710887);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }

    /**
     * Builds the fingerprint prompt as a fixed-size dialog. From the top it holds a title, a
     * centered fingerprint icon, a prompt line, a 2px separator and a full-width cancel button.
     * The dialog is sized from the display's shorter side, so it looks the same in either
     * orientation.
     */
    public static LinearLayout buildFingerprintLayout(Context ctx) {
        LinearLayout root = new LinearLayout(ctx);
        WindowManager windowManager = (WindowManager) ctx.getSystemService("window");
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();
        int dialogWidth;
        int dialogHeight;
        // Example: at width 1080, height 1920, dialogWidth = 864 and dialogHeight = (int) 691.2 =
        // 691. In landscape the shorter height gives the same numbers, and when height equals
        // width the else branch gives the same result.
        if (height > width) {
            dialogWidth = (int) (0.8d * width);
            dialogHeight = (int) (dialogWidth * 0.8d);
        } else {
            dialogWidth = (int) (0.8d * height);
            dialogHeight = (int) (dialogWidth * 0.8d);
        }
        root.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setVisibility(View.VISIBLE);
        // The title band is 0.2 of the dialog height: 138px in the 691px example.
        TextView titleView = new TextView(ctx);
        titleView.setId(1610612737);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("验证指纹");
        titleView.setTextColor(-10132123);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        titleView.setVisibility(View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.2d)));
        // The frame takes 0.45 of the dialog height (310px in the example). It wraps a horizontal
        // row whose center gravity centers the icon across the full dialog width.
        FrameLayout iconFrame = new FrameLayout(ctx);
        iconFrame.setBackgroundColor(Color.WHITE);
        iconFrame.setVisibility(View.VISIBLE);
        AssetManager assets = ctx.getAssets();
        InputStream checkStream = null;
        try {
            checkStream = assets.open("MsspClient/icons/finger_check.png");
        } catch (Exception e) {
        }
        // Any failure to open the check icon is swallowed and leaves the stream null. The drawable
        // is decoded in this call, before the stream is closed.
        Drawable checkDrawable = Drawable.createFromStream(checkStream, "");
        closeQuietly(checkStream);
        try {
            // The returned stream is not used by this method and is closed at once.
            assets.open("MsspClient/icons/finger_fail.png").close();
        } catch (Exception e) {
        }
        ImageView fingerprintIcon = new ImageView(ctx);
        fingerprintIcon.setId(1610612738);
        // The icon is shown as the view's background, so it is stretched to the 0.2-width square
        // set below: 172px in the example.
        fingerprintIcon.setBackgroundDrawable(checkDrawable);
        fingerprintIcon.setVisibility(View.VISIBLE);
        LinearLayout iconRow = new LinearLayout(ctx);
        iconRow.setGravity(Gravity.CENTER);
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        iconRow.setVisibility(View.VISIBLE);
        iconRow.addView(fingerprintIcon, new LinearLayout.LayoutParams((int) (dialogWidth * 0.2d), (int) (dialogWidth * 0.2d)));
        iconFrame.addView(iconRow, new FrameLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.45d)));
        root.addView(iconFrame, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.45d)));
        // The prompt, with 0.15 of the height, asks the user to verify their identity with a
        // fingerprint. In the example the bands add up to 138 + 310 + 103 + 2 + 138 = 691, exactly
        // the dialog height.
        TextView promptView = new TextView(ctx);
        promptView.setId(1610612740);
        promptView.setGravity(Gravity.CENTER);
        promptView.setText("使用指纹来验证身份");
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        promptView.setTextColor(-10132123);
        promptView.setVisibility(View.VISIBLE);
        root.addView(promptView, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.15d)));
        // A LinearLayout with only a background color serves as a 2px horizontal rule above the
        // cancel button.
        LinearLayout separatorLine = new LinearLayout(ctx);
        separatorLine.setBackgroundColor(-1776412);
        root.addView(separatorLine, new LinearLayout.LayoutParams(dialogWidth, 2));
        // The cancel button spans the full dialog width with 0.2 of its height, and the caller
        // finds it by id 1610612741.
        Button cancelButton = new Button(ctx);
        cancelButton.setId(1610612741);
        cancelButton.setBackgroundColor(16777215);
        cancelButton.setText("取消");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        cancelButton.setTextColor(-14980443);
        cancelButton.setVisibility(View.VISIBLE);
        root.addView(cancelButton, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.2d)));
        return root;
    }

    /**
     * Builds a key for the bottom keypad row with the given id. It is styled like createKeyButton
     * except for its background value.
     */
    private static Button createActionButton(Context ctx, int buttonId) {
        Button btn = new Button(ctx);
        btn.setId(buttonId);
        btn.setBackgroundColor(-1381654);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(-6710887);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }

    /**
     * Builds a login confirmation dialog with a title row and an X, a message area, and confirm
     * and back buttons, with 1px rules between the bands. Its height is 0.618 of its width, and
     * the message view's text is left unset for the caller to fill in by id.
     */
    public static LinearLayout buildConfirmDialog(Context ctx) {
        LinearLayout root = new LinearLayout(ctx);
        WindowManager windowManager = (WindowManager) ctx.getSystemService("window");
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();
        int dialogWidth;
        int dialogHeight;
        // Example: at width 1080, dialogWidth = 864 and dialogHeight = (int) 533.95 = 533. A
        // landscape display gives the same size from its shorter side.
        if (height > width) {
            dialogWidth = (int) (0.8d * width);
            dialogHeight = (int) (0.618d * dialogWidth);
        } else {
            dialogWidth = (int) (0.8d * height);
            dialogHeight = (int) (0.618d * dialogWidth);
        }
        root.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(-1315861);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setVisibility(View.VISIBLE);
        LinearLayout titleRow = new LinearLayout(ctx);
        titleRow.setGravity(Gravity.CENTER);
        titleRow.setBackgroundColor(-1315861);
        titleRow.setVisibility(View.VISIBLE);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(ctx);
        titleView.setId(1342177281);
        titleView.setBackgroundColor(-1315861);
        // The title gets 20px padding on the left and 10px above and below; on the right it
        // touches the close cell.
        titleView.setPadding(20, 10, 0, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(-9342607);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        titleView.setText("登录");
        titleView.setVisibility(View.VISIBLE);
        // The title's width is the dialog width less the close cell, so the two fill the row
        // together: (int) (864 - 66.625) = 797 plus (int) 66.625 = 66 gives 863px in the example.
        titleRow.addView(titleView, new LinearLayout.LayoutParams((int) (dialogWidth - (0.125d * dialogHeight)), (int) (dialogHeight * 0.25d)));
        LinearLayout closeContainer = new LinearLayout(ctx);
        // Gravity.TOP pins the square X to the upper half of its taller cell.
        closeContainer.setGravity(Gravity.TOP);
        closeContainer.setBackgroundColor(-1315861);
        closeContainer.setOrientation(LinearLayout.VERTICAL);
        closeContainer.setVisibility(View.VISIBLE);
        // The X is a plain TextView, not a Button, inside a 0.125-height square (66px in the
        // example), half as tall as its 0.25-height cell.
        TextView closeView = new TextView(ctx);
        closeView.setId(1342177285);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, 0, 0, 0);
        closeView.setText("X");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        closeView.setBackgroundColor(-1315861);
        closeView.setTextColor(-9342607);
        closeContainer.addView(closeView, new LinearLayout.LayoutParams((int) (dialogHeight * 0.125d), (int) (dialogHeight * 0.125d)));
        titleRow.addView(closeContainer, new LinearLayout.LayoutParams((int) (dialogHeight * 0.125d), (int) (dialogHeight * 0.25d)));
        root.addView(titleRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.25d)));
        // The params given to addView are the ones the parent keeps, so they replace those set on
        // the line before. Both describe the same 1px full-width rule.
        TextView topLine = new TextView(ctx);
        topLine.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        topLine.setBackgroundColor(-2236963);
        root.addView(topLine, new LinearLayout.LayoutParams(dialogWidth, 1));
        LinearLayout messageRow = new LinearLayout(ctx);
        messageRow.setGravity(Gravity.CENTER);
        messageRow.setBackgroundColor(-1315861);
        messageRow.setVisibility(View.VISIBLE);
        // The message view wraps its content inside a half-height row with center gravity. A short
        // message sits centered, and a longer one grows up to the row's bounds.
        TextView messageView = new TextView(ctx);
        messageView.setId(1342177282);
        messageView.setBackgroundColor(-1315861);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(-9342607);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        messageView.setVisibility(View.VISIBLE);
        messageRow.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(messageRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.5d)));
        TextView bottomLine = new TextView(ctx);
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        bottomLine.setBackgroundColor(-2236963);
        root.addView(bottomLine, new LinearLayout.LayoutParams(dialogWidth, 1));
        LinearLayout buttonRow = new LinearLayout(ctx);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setBackgroundColor(-1315861);
        buttonRow.setVisibility(View.VISIBLE);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        Button confirmButton = new Button(ctx);
        confirmButton.setId(1342177283);
        confirmButton.setBackgroundColor(-1315861);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确认");
        confirmButton.setTextColor(-9342607);
        // Confirm and back each take half the dialog width with a 1px divider between them, in a
        // row as tall as the title row.
        buttonRow.addView(confirmButton, new LinearLayout.LayoutParams((int) (dialogWidth * 0.5d), (int) (dialogHeight * 0.25d)));
        TextView buttonDivider = new TextView(ctx);
        buttonDivider.setBackgroundColor(-2236963);
        buttonRow.addView(buttonDivider, new LinearLayout.LayoutParams(1, (int) (dialogHeight * 0.25d)));
        Button backButton = new Button(ctx);
        backButton.setId(1342177284);
        backButton.setBackgroundColor(-1315861);
        backButton.setGravity(Gravity.CENTER);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText("返回");
        backButton.setTextColor(-9342607);
        buttonRow.addView(backButton, new LinearLayout.LayoutParams((int) (dialogWidth * 0.5d), (int) (dialogHeight * 0.25d)));
        root.addView(buttonRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.25d)));
        return root;
    }

    /**
     * Builds the same dialog as buildConfirmDialog but with a single confirm button and a
     * different id set. The lone button is half the dialog width, and the button row's center
     * gravity puts it in the middle.
     */
    public static LinearLayout buildConfirmDialogCompact(Context ctx) {
        LinearLayout root = new LinearLayout(ctx);
        WindowManager windowManager = (WindowManager) ctx.getSystemService("window");
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();
        int dialogWidth;
        int dialogHeight;
        if (height > width) {
            dialogWidth = (int) (0.8d * width);
            dialogHeight = (int) (0.618d * dialogWidth);
        } else {
            dialogWidth = (int) (0.8d * height);
            dialogHeight = (int) (0.618d * dialogWidth);
        }
        root.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(-1315861);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setVisibility(View.VISIBLE);
        LinearLayout titleRow = new LinearLayout(ctx);
        titleRow.setGravity(Gravity.CENTER);
        titleRow.setBackgroundColor(-1315861);
        titleRow.setVisibility(View.VISIBLE);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(ctx);
        // The ids in this tree run from 536870913 to 536870916. The close view's id equals the
        // forgot button's id in buildPasswordLayout. Each builder returns a separate tree, so a
        // lookup on one root never finds the other's view.
        titleView.setId(536870913);
        titleView.setBackgroundColor(-1315861);
        titleView.setPadding(20, 10, 0, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(-9342607);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        titleView.setText("登录");
        titleView.setVisibility(View.VISIBLE);
        titleRow.addView(titleView, new LinearLayout.LayoutParams((int) (dialogWidth - (0.125d * dialogHeight)), (int) (dialogHeight * 0.25d)));
        LinearLayout closeContainer = new LinearLayout(ctx);
        closeContainer.setGravity(Gravity.TOP);
        closeContainer.setBackgroundColor(-1315861);
        closeContainer.setOrientation(LinearLayout.VERTICAL);
        closeContainer.setVisibility(View.VISIBLE);
        TextView closeView = new TextView(ctx);
        closeView.setId(536870916);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, 0, 0, 0);
        closeView.setText("X");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        closeView.setBackgroundColor(-1315861);
        closeView.setTextColor(-9342607);
        closeContainer.addView(closeView, new LinearLayout.LayoutParams((int) (dialogHeight * 0.125d), (int) (dialogHeight * 0.125d)));
        titleRow.addView(closeContainer, new LinearLayout.LayoutParams((int) (dialogHeight * 0.125d), (int) (dialogHeight * 0.25d)));
        root.addView(titleRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.25d)));
        TextView topLine = new TextView(ctx);
        topLine.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        topLine.setBackgroundColor(-2236963);
        root.addView(topLine, new LinearLayout.LayoutParams(dialogWidth, 1));
        LinearLayout messageRow = new LinearLayout(ctx);
        messageRow.setGravity(Gravity.CENTER);
        messageRow.setBackgroundColor(-1315861);
        messageRow.setVisibility(View.VISIBLE);
        TextView messageView = new TextView(ctx);
        messageView.setId(536870914);
        messageView.setBackgroundColor(-1315861);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(-9342607);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        messageView.setVisibility(View.VISIBLE);
        messageRow.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(messageRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.5d)));
        TextView bottomLine = new TextView(ctx);
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        bottomLine.setBackgroundColor(-2236963);
        root.addView(bottomLine, new LinearLayout.LayoutParams(dialogWidth, 1));
        LinearLayout buttonRow = new LinearLayout(ctx);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setBackgroundColor(-1315861);
        buttonRow.setVisibility(View.VISIBLE);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        Button confirmButton = new Button(ctx);
        confirmButton.setId(536870915);
        confirmButton.setBackgroundColor(-1315861);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确认");
        confirmButton.setTextColor(-9342607);
        // No divider or back button follows, so the rest of the button row shows its background on
        // both sides of the centered button.
        buttonRow.addView(confirmButton, new LinearLayout.LayoutParams((int) (dialogWidth * 0.5d), (int) (dialogHeight * 0.25d)));
        root.addView(buttonRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.25d)));
        return root;
    }

    /**
     * A divider is a text-less TextView that only paints its background. Its thickness and length
     * come entirely from the layout params the caller passes to addView.
     */
    private static TextView createDivider(Context ctx) {
        TextView divider = new TextView(ctx);
        divider.setBackgroundColor(-16747576);
        return divider;
    }

    /**
     * Gives a white, center-gravity horizontal row. Several callers then change its id,
     * orientation or background, so those defaults are only a starting point.
     */
    private static LinearLayout createRow(Context ctx) {
        LinearLayout row = new LinearLayout(ctx);
        row.setBackgroundColor(Color.WHITE);
        row.setGravity(Gravity.CENTER);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /**
     * Closes a stream that may be null, which happens when an asset failed to open. It ignores an
     * IOException from close, so the layout build always goes on.
     */
    static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Builds the same two-button confirmation tree as buildConfirmDialog, differing only in its
     * ids (1073741825 to 1073741829). Being private, it can only be called from inside this class.
     */
    private static LinearLayout buildConfirmDialogLegacy(Context ctx) {
        LinearLayout root = new LinearLayout(ctx);
        WindowManager windowManager = (WindowManager) ctx.getSystemService("window");
        int height = windowManager.getDefaultDisplay().getHeight();
        int width = windowManager.getDefaultDisplay().getWidth();
        int dialogWidth;
        int dialogHeight;
        if (height > width) {
            dialogWidth = (int) (0.8d * width);
            // Example: at width 1080 this gives 864 by 533, the same size as the other two
            // confirmation dialogs.
            dialogHeight = (int) (0.618d * dialogWidth);
        } else {
            dialogWidth = (int) (0.8d * height);
            dialogHeight = (int) (0.618d * dialogWidth);
        }
        root.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(-1315861);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setVisibility(View.VISIBLE);
        LinearLayout titleRow = new LinearLayout(ctx);
        titleRow.setGravity(Gravity.CENTER);
        titleRow.setBackgroundColor(-1315861);
        titleRow.setVisibility(View.VISIBLE);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(ctx);
        // The title, message, confirm, back and close ids run 1073741825 to 1073741829 in that
        // order, the same layout of ids as buildConfirmDialog uses with its own base value.
        titleView.setId(1073741825);
        titleView.setBackgroundColor(-1315861);
        titleView.setPadding(20, 10, 0, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(-9342607);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        titleView.setText("登录");
        titleView.setVisibility(View.VISIBLE);
        titleRow.addView(titleView, new LinearLayout.LayoutParams((int) (dialogWidth - (0.125d * dialogHeight)), (int) (dialogHeight * 0.25d)));
        LinearLayout closeContainer = new LinearLayout(ctx);
        closeContainer.setGravity(Gravity.TOP);
        closeContainer.setBackgroundColor(-1315861);
        closeContainer.setOrientation(LinearLayout.VERTICAL);
        closeContainer.setVisibility(View.VISIBLE);
        TextView closeView = new TextView(ctx);
        closeView.setId(1073741829);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, 0, 0, 0);
        closeView.setText("X");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        closeView.setBackgroundColor(-1315861);
        closeView.setTextColor(-9342607);
        closeContainer.addView(closeView, new LinearLayout.LayoutParams((int) (dialogHeight * 0.125d), (int) (dialogHeight * 0.125d)));
        titleRow.addView(closeContainer, new LinearLayout.LayoutParams((int) (dialogHeight * 0.125d), (int) (dialogHeight * 0.25d)));
        root.addView(titleRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.25d)));
        TextView topLine = new TextView(ctx);
        topLine.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        topLine.setBackgroundColor(-2236963);
        root.addView(topLine, new LinearLayout.LayoutParams(dialogWidth, 1));
        LinearLayout messageRow = new LinearLayout(ctx);
        messageRow.setGravity(Gravity.CENTER);
        messageRow.setBackgroundColor(-1315861);
        messageRow.setVisibility(View.VISIBLE);
        TextView messageView = new TextView(ctx);
        messageView.setId(1073741826);
        messageView.setBackgroundColor(-1315861);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(-9342607);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        messageView.setVisibility(View.VISIBLE);
        messageRow.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(messageRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.5d)));
        TextView bottomLine = new TextView(ctx);
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, 1));
        bottomLine.setBackgroundColor(-2236963);
        root.addView(bottomLine, new LinearLayout.LayoutParams(dialogWidth, 1));
        LinearLayout buttonRow = new LinearLayout(ctx);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setBackgroundColor(-1315861);
        buttonRow.setVisibility(View.VISIBLE);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        Button confirmButton = new Button(ctx);
        confirmButton.setId(1073741827);
        confirmButton.setBackgroundColor(-1315861);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确认");
        confirmButton.setTextColor(-9342607);
        buttonRow.addView(confirmButton, new LinearLayout.LayoutParams((int) (dialogWidth * 0.5d), (int) (dialogHeight * 0.25d)));
        // A 1px-wide TextView with a background color separates the two half-width buttons, as in
        // buildConfirmDialog.
        TextView buttonDivider = new TextView(ctx);
        buttonDivider.setBackgroundColor(-2236963);
        buttonRow.addView(buttonDivider, new LinearLayout.LayoutParams(1, (int) (dialogHeight * 0.25d)));
        Button backButton = new Button(ctx);
        backButton.setId(1073741828);
        backButton.setBackgroundColor(-1315861);
        backButton.setGravity(Gravity.CENTER);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText("返回");
        backButton.setTextColor(-9342607);
        buttonRow.addView(backButton, new LinearLayout.LayoutParams((int) (dialogWidth * 0.5d), (int) (dialogHeight * 0.25d)));
        root.addView(buttonRow, new LinearLayout.LayoutParams(dialogWidth, (int) (dialogHeight * 0.25d)));
        return root;
    }
}
