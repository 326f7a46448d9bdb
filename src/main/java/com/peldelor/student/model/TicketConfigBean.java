/*
 * Serializable configuration values, all integers, grouping ticket amounts, test times for text
 * and video, and random answer, select and video counts.
 */
package com.peldelor.student.model;

import java.io.Serializable;

/**
 *  奖券配置信息对象
 *
 */

public class TicketConfigBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public int ticketExamCharacter;
    public int ticketInvite;
    public int ticketVideo;
    public int ticketShare;
    public int ticketRegister;
    public int testTimeWord;
    public int testTimeVideo;
    public int ticketCharacter;
    public int randomAnswerNum;
    public int randomSelectNum;
    public int randomVideoNum;
}
