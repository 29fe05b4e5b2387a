/*
 * Stand-in for RongCloud IM (not served): ties a message provider to its message type and says how
 * the conversation screen places its view.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Whether a sent message shows whether it was read (always read here, so not shown). */
    boolean showReadState() default false;

    /** Whether the sender's name is shown beside the message. */
    boolean showPortrait() default true;

    /** Whether the message sits in the middle rather than on the sender's side. */
    boolean centerInHorizontal() default false;

    /** Whether a sending spinner is shown (sending is immediate here, so not shown). */
    boolean showProgress() default true;
}
