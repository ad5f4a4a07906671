/*
 * Parses in-stream metadata text of the form key='value'; into a single entry holding the raw
 * bytes plus the title and URL. The text is decoded with the primary charset, falling back to the
 * secondary one; if both fail, only the raw bytes are kept. Keys are compared case-insensitively,
 * and when a key repeats, the last occurrence wins.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataParser extends MetadataParser {
   /**
    * Flag 32 is Pattern.DOTALL, so values may span line breaks; each lazy value ends at the first
    * quote-semicolon, so "StreamTitle='A';StreamUrl='u';" yields title A and URL u.
    */
   private static final Pattern METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
   private final CharsetDecoder primaryDecoder = TextCharsets.PRIMARY.newDecoder();
   private final CharsetDecoder fallbackDecoder = TextCharsets.FALLBACK.newDecoder();

   private String decodeText(ByteBuffer buffer) {
      String text;
      try {
         text = this.primaryDecoder.decode(buffer).toString();
      } catch (CharacterCodingException primaryException) {
         // Every decode attempt is followed by a reset and a rewind, including in the finally
         // blocks that run after the fallback return, so the next decode and parse's raw-byte copy
         // both start at position zero.
         this.primaryDecoder.reset();
         ((Buffer)buffer).rewind();

         String fallbackText = null;

         try {
            fallbackText = this.fallbackDecoder.decode(buffer).toString();
         } catch (CharacterCodingException fallbackException) {
            // neither charset can decode the metadata
         } finally {
            this.fallbackDecoder.reset();
            ((Buffer)buffer).rewind();
         }

         return fallbackText;
      } finally {
         this.primaryDecoder.reset();
         ((Buffer)buffer).rewind();
      }

      return text;
   }

   @Override
   protected StreamMetadata parse(ParserInput input, ByteBuffer buffer) {
      String text = this.decodeText(buffer);
      // Copies limit bytes from the current position, which is correct only because decodeText
      // left the position at zero.
      byte[] rawMetadata = new byte[buffer.limit()];
      buffer.get(rawMetadata);
      String title = null;
      if (text == null) {
         StreamMetadata.Entry[] entries = new StreamMetadata.Entry[]{new MetadataEntry(rawMetadata, null, null)};
         return new StreamMetadata(entries);
      } else {
         Matcher matcher = METADATA_PATTERN.matcher(text);
         String url = null;

         // Each search resumes at the previous match's end, so matches never overlap and the text
         // is scanned once.
         for(int index = 0; matcher.find(index); index = matcher.end()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (key != null) {
               key = StringUtils.toLowerInvariant(key);
               if (!key.equals("streamurl")) {
                  if (key.equals("streamtitle")) {
                     title = value;
                  }
               } else {
                  url = value;
               }
            }
         }

         StreamMetadata.Entry[] entries = new StreamMetadata.Entry[]{new MetadataEntry(rawMetadata, title, url)};
         return new StreamMetadata(entries);
      }
   }
}
