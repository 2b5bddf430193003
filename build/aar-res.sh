#!/usr/bin/env bash
# Android resource step for the Maven build (runs in generate-sources).
#  1. unpacks every aar that maven-dependency-plugin copied to target/aar-files
#  2. merges each aar's classes.jar (+ libs/*.jar) into target/classes, so javac, kotlinc
#     and Robolectric see the library classes (aar files themselves are never on a Maven classpath)
#  3. compiles src/main/res + all aar res/ with Debian's aapt (API 29 framework-res.apk)
#     into target/resources.apk and generates R.java for the app package; the resources that
#     src/main/res defines keep the ids of the committed R.java (<public> entries, checked after)
#  4. writes a tiny R.java for every library package, whose nested classes extend the app's
#     R classes (JVM field lookup walks superclasses), so library bytecode that reads
#     androidx.core.R$styleable.X etc. gets the app's final ids.
# usage: aar-res.sh <project basedir> <build directory>
set -euo pipefail
B=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
AARS=$T/aar-files; X=$T/aar; GEN=$T/generated-sources/r
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f $FW ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes"
S=(); PKGS=()
for f in "$AARS"/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S+=(-S "$d/res"); fi
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ -n "$pk" ]; then PKGS+=("$pk"); fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
perl "$B/build/fix-aar-res.pl" "$X"
R_JAVA=$B/src/main/java/at/zalrizo/radiofm4/R.java
rm -rf "$T/res"; cp -r "$B/src/main/res" "$T/res"
python3 "$B/build/pin-ids.py" write "$R_JAVA" "$T/res" "$T/res/values/public.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --max-res-version 30 \
  -M "$B/src/main/AndroidManifest.xml" -S "$T/res" "${S[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$T/resources.apk" --output-text-symbols "$T" 2>&1 \
  | { grep -v -e '^max res 30, skipping' -e 'has no default translation' || true; }
python3 "$B/build/pin-ids.py" check "$R_JAVA" "$T/res/values/public.xml" "$T/R.txt"
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(awk '{print $2}' "$T/R.txt" | sort -u)
for pk in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$pk" = "$APP_PKG" ] && continue
  dir=$GEN/${pk//.//}; mkdir -p "$dir"
  { echo "package $pk;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
cp "$B/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml"
rm -rf "$AARS"
echo "aar-res: $(( ${#S[@]} / 2 )) aar res dirs, $(printf '%s\n' "${PKGS[@]}" | sort -u | wc -l) library R packages, $(wc -l < "$T/R.txt") symbols"
