/*
 * Stand-in for RongCloud IM (not served): the conversation screen's input bar: a text box that
 * sends text messages, and a "+" that opens the panel of plugins which the installed extension
 * modules offer for this conversation type.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final EditText inputEditText;
    private final GridLayout pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /** The plugin last tapped, which gets the result of the activity it started. */
    private IPluginModule activePlugin;

    /**
     * Only this code constructor exists, so the bar cannot be inflated from a layout file as the
     * library's view is, and it has no voice or emoji input.
     */
    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        pluginBoard = new GridLayout(context);
        pluginBoard.setColumnCount(4);
        pluginBoard.setVisibility(GONE);
        LinearLayout inputBar = new LinearLayout(context);
        inputEditText = new EditText(context);
        inputBar.addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button pluginToggle = new Button(context);
        pluginToggle.setText("+");
        pluginToggle.setOnClickListener(v -> pluginBoard.setVisibility(pluginBoard.getVisibility() == VISIBLE ? GONE : VISIBLE));
        inputBar.addView(pluginToggle);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        inputBar.addView(send);
        addView(inputBar);
        addView(pluginBoard);
    }

    /** Binds the bar to its conversation and fragment and collects the plugins of the installed modules. */
    public void setConversation(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(conversationType);
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
        }
        showPlugins();
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(plugins);
    }

    public void removePlugin(IPluginModule plugin) {
        if (plugins.remove(plugin)) {
            showPlugins();
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** Closes the plugin panel; false when it was not open. */
    public boolean collapsePluginBoard() {
        if (pluginBoard.getVisibility() != VISIBLE) {
            return false;
        }
        pluginBoard.setVisibility(GONE);
        return true;
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (activePlugin != null) {
            // The request code is passed unchanged to whichever plugin was tapped last; the
            // library instead picks the plugin from the upper bits of the request code and hands
            // it only the low byte.
            activePlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendText() {
        String text = inputEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || targetId == null) {
            return;
        }
        inputEditText.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    private void showPlugins() {
        pluginBoard.removeAllViews();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (final IPluginModule plugin : plugins) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(plugin.obtainTitle(getContext()));
            Drawable icon = plugin.obtainDrawable(getContext());
            if (icon != null) {
                icon.setBounds(0, 0, size, size);
                button.setCompoundDrawables(null, icon, null, null);
            }
            button.setOnClickListener(v -> {
                activePlugin = plugin;
                pluginBoard.setVisibility(GONE);
                plugin.onClick(fragment, this);
            });
            pluginBoard.addView(button);
        }
    }
}
