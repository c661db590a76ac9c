/*
 * Declares an empty type with no fields or behavior of its own.
 */
package com.qualelin.client.kinclient.chat.data;

public class BrainQuestionInfo {
}
