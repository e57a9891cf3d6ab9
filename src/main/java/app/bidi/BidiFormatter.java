/*
 * Makes a piece of text display correctly inside a paragraph with a fixed base direction by adding
 * Unicode directional marks and explicit embeddings. getEntryDirection and getExitDirection walk
 * the text by code point through a FrameInfo cursor and track explicit embedding depth. They
 * report the direction of the first or last strong character as -1 for left-to-right, 1 for
 * right-to-left or 0 for none. wrap combines those results with the TextDirectionHeuristics checks
 * to choose a mark before and after the text. It also wraps the text in an embedding when the
 * estimated direction differs from the context.
 */
package app.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
   /**
    * U+200E and U+200F are zero-width marks that act as a strong left-to-right or right-to-left
    * character.
    */
   public static final String LRM_STRING = Character.toString('\u200e');
   public static final String RLM_STRING = Character.toString('\u200f');
   public static final BidiFormatter LTR_FORMATTER = new BidiFormatter(false);
   public static final BidiFormatter RTL_FORMATTER = new BidiFormatter(true);
   /**
    * This is the base direction of the text that the wrapped output goes into. It is fixed at
    * construction, and the two shared instances cover both cases.
    */
   public final boolean isRtlContext;

   public BidiFormatter(boolean rtlContext) {
      this.isRtlContext = rtlContext;
   }

   // Direction of the first strong character: -1 for LTR, 1 for RTL, 0 if unknown.
   public static int getEntryDirection(CharSequence str) {
      FrameInfo info = new FrameInfo(str);
      // In the first loop the cursor starts at index 0 and only moves forward. lastChar keeps the
      // char that was just read.
      info.position = 0;
      int firstNonEmptyEmbeddingLevel = 0;
      int embeddingLevelDir = 0;
      int embeddingLevel = 0;

      // The loop stops at the first character that is neither boundary-neutral nor an explicit
      // code and that sits inside an embedding, because its stored level is then nonzero. A
      // neutral at level 0 stores 0, so the scan goes on.
      while(info.position < info.length && firstNonEmptyEmbeddingLevel == 0) {
         // read the next code point forward
         int position = info.position;
         CharSequence text = info.text;
         byte dir;
         // A high surrogate is read together with the next char as one code point, so both halves
         // are consumed. An unpaired surrogate yields itself and advances by one.
         if (Character.isHighSurrogate(info.lastChar = text.charAt(position))) {
            int codePoint = Character.codePointAt(text, info.position);
            info.position = Character.charCount(codePoint) + info.position;
            dir = Character.getDirectionality(codePoint);
         } else {
            info.position++;
            char lastChar = info.lastChar;
            // Chars below U+0700 use the FrameInfo lookup table. All others ask
            // Character.getDirectionality.
            if (lastChar < '\u0700') {
               dir = FrameInfo.DIR_TYPE_CACHE[lastChar];
            } else {
               dir = Character.getDirectionality(lastChar);
            }
         }

         // The values are Character.DIRECTIONALITY constants: 0 is L, 1 is R, 2 is AL, 9 is
         // boundary neutral, 14 is LRE, 15 is LRO, 16 is RLE, 17 is RLO and 18 is PDF. A strong
         // character outside every embedding decides the result at once.
         switch(dir) {
            case 0:
               if (embeddingLevel == 0) {
                  return -1;
               }
               break;
            case 1:
            case 2:
               if (embeddingLevel == 0) {
                  return 1;
               }
               break;
            case 9:
               continue;
            case 14:
            case 15:
               ++embeddingLevel;
               embeddingLevelDir = -1;
               continue;
            case 16:
            case 17:
               ++embeddingLevel;
               embeddingLevelDir = 1;
               continue;
            case 18:
               --embeddingLevel;
               embeddingLevelDir = 0;
               continue;
            default:
               break;
         }

         // Example: for RLE followed by "a", the RLE raises the level to 1 with direction 1. Then
         // "a" lands here, level 1 is stored and the loop ends. The next branch returns 1.
         firstNonEmptyEmbeddingLevel = embeddingLevel;
      }

      if (firstNonEmptyEmbeddingLevel == 0) {
         return 0;
      } else if (embeddingLevelDir != 0) {
         // The most recently opened embedding before that character gives the answer.
         return embeddingLevelDir;
      } else {
         // This is reached only when a PDF came last before the character. The scan walks back,
         // counting each PDF up and each opener down, until it meets an opener at the stored
         // level.
         while(info.position > 0) {
            switch(info.previousDirectionality()) {
               case 14:
               case 15:
                  if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                     return -1;
                  }
                  break;
               case 16:
               case 17:
                  if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                     return 1;
                  }
                  break;
               case 18:
                  ++embeddingLevel;
                  continue;
               default:
                  continue;
            }

            --embeddingLevel;
         }

         return 0;
      }
   }

   // Direction of the last strong character: -1 for LTR, 1 for RTL, 0 if unknown.
   public static int getExitDirection(CharSequence str) {
      FrameInfo info = new FrameInfo(str);
      // Scanning runs backward from the end, so a PDF opens a level and LRE, LRO, RLE or RLO
      // closes one.
      info.position = info.length;
      int embeddingLevel = 0;

      restart:
      while(true) {
         // A restart re-runs only this line, storing the current level, and the inner loop resumes
         // at the same position. Example: for RLE "ab" PDF, the PDF raises the level to 1, "b"
         // restarts and stores 1, "a" changes nothing, and the RLE at level 1 returns 1.
         int lastNonEmptyEmbeddingLevel = embeddingLevel;
         while(info.position > 0) {
            byte dir = info.previousDirectionality();
            switch(dir) {
               case 0:
                  if (embeddingLevel == 0) {
                     return -1;
                  }

                  if (lastNonEmptyEmbeddingLevel == 0) {
                     continue restart;
                  }
                  break;
               case 1:
               case 2:
                  if (embeddingLevel == 0) {
                     return 1;
                  }

                  if (lastNonEmptyEmbeddingLevel == 0) {
                     continue restart;
                  }
                  break;
               case 9:
                  break;
               case 14:
               case 15:
                  if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                     return -1;
                  }

                  --embeddingLevel;
                  break;
               case 16:
               case 17:
                  if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                     return 1;
                  }

                  --embeddingLevel;
                  break;
               case 18:
                  ++embeddingLevel;
                  break;
               default:
                  if (lastNonEmptyEmbeddingLevel == 0) {
                     continue restart;
                  }
                  break;
            }
         }

         return 0;
      }
   }

   public final SpannableStringBuilder wrap(CharSequence str) {
      TextDirectionHeuristic firstStrongHeuristic = TextDirectionHeuristics.LOCALE_LTR;
      if (str == null) {
         // Null input returns null without any scanning.
         return null;
      }
      // The first heuristic's verdict selects which second heuristic sets isRtl for the marks. The
      // embedding choice below uses only the first verdict.
      boolean isRtlText = firstStrongHeuristic.isRtl(str, str.length());
      SpannableStringBuilder result = new SpannableStringBuilder();
      TextDirectionHeuristic textDirectionHeuristic = isRtlText ? TextDirectionHeuristics.RTL_HEURISTIC : TextDirectionHeuristics.LTR_HEURISTIC;
      boolean isRtl = textDirectionHeuristic.isRtl(str, str.length());
      String rlm;
      // Leading mark: in an LTR context, an LRM goes first when the text is judged RTL or starts
      // RTL. In an RTL context, an RLM goes first unless the text is judged RTL and does not start
      // LTR.
      if (!this.isRtlContext && (isRtl || getEntryDirection(str) == 1)) {
         rlm = LRM_STRING;
      } else {
         rlm = "";
         if (this.isRtlContext) {
            if (isRtl && getEntryDirection(str) != -1) {
               rlm = "";
            } else {
               rlm = RLM_STRING;
            }
         }
      }

      result.append(rlm);
      // The text gets an explicit embedding only when its direction differs from the context. It
      // uses U+202B RLE for RTL text, otherwise 8234 (U+202A LRE), and closes with U+202C PDF.
      if (isRtlText != this.isRtlContext) {
         result.append(isRtlText ? '\u202b' : 8234);
         result.append(str);
         result.append('\u202c');
      } else {
         result.append(str);
      }

      textDirectionHeuristic = isRtlText ? TextDirectionHeuristics.RTL_HEURISTIC : TextDirectionHeuristics.LTR_HEURISTIC;
      isRtl = textDirectionHeuristic.isRtl(str, str.length());
      // The trailing mark follows the leading rule but checks the exit direction instead of the
      // entry direction.
      if (!this.isRtlContext && (isRtl || getExitDirection(str) == 1)) {
         rlm = LRM_STRING;
      } else {
         rlm = "";
         if (this.isRtlContext) {
            if (isRtl && getExitDirection(str) != -1) {
               rlm = "";
            } else {
               rlm = RLM_STRING;
            }
         }
      }

      result.append(rlm);
      return result;
   }
}
