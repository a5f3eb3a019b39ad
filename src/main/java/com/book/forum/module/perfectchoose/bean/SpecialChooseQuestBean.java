/*
 * Carries two public integers, baseId and type, with no behaviour.
 */
package com.book.forum.module.perfectchoose.bean;

public class SpecialChooseQuestBean {
    public int baseId;
    public int type;
}
