#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs to
# target/aars/{main,test}. 1) puts every AAR's classes.jar (+ libs/*.jar) on the class path by
# unzipping it into target/classes (main) or target/test-classes (test); 2) runs Debian's aapt
# over src/main/res + every main AAR's res/ to get R.java (app, extra and library packages) and
# target/resources.ap_ (compiled resources, read by Robolectric via test_config.properties).
# 0) copies src/main/java to target/src-main, leaving out the first-commit files that the README lists
# under "Files out of the build" (paths relative to src/main/java, globs allowed) and the decompiled
# R$*.java files, whose ids res/values/public.xml pins instead.
# Args: target dir, src/main dir, android-all jar, extra R packages (a:b:c). Needs: aapt android-framework-res unzip.
set -euo pipefail
T=${1:?target dir}; M=${2:?src/main dir}; AA=${3:?android-all jar}; EXTRA=${4:-}

rm -rf "$T/src-main"; cp -r "$M/java" "$T/src-main"
( cd "$T/src-main"; shopt -s globstar nullglob
  rm -f -- **/R\$*.java
  { sed -n '/^## Files out of the build/,/^## /p' "$M/../../README.md" | grep -o '^- `[^`]*`' || true; } | tr -d '`' | cut -c3- |
    while read -r pat; do rm -f -- $pat; done )
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

res=(); libs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aars/$scope/$(basename "$aar" .aar)
    unzip -qq -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$out"; done
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      libs+=("$d")
    fi
  done
  rm -f "$out/META-INF/MANIFEST.MF"
done

# AAR res/ is written for aapt2: rewrite the few constructs aapt 1 rejects (see AarResFix.java)
java "$(dirname "$0")/AarResFix.java" "$T"/aars/main/*/res
# framework-res.apk is API 29, but AARs also use android:lStar and @android:color/system_* (API 31+).
# A stub "android" package (-x: package id 0x01) holding just the names framework-res lacks, at
# their ids in android-all's android.R, is passed to aapt as a second -I and fills the gap.
s=$T/fw-stub; mkdir -p "$s/res/values"
echo '<manifest package="android"/>' > "$s/AndroidManifest.xml"
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$s/have"
grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+|android:[A-Za-z0-9_]+=|name="android:[A-Za-z0-9_]+"' "$M/res" "$T"/aars/main/*/res \
  | sed -E 's/^@android://; s/^android:(.*)=$/attr\/\1/; s/^name="android:(.*)"$/attr\/\1/' | sort -u | comm -13 "$s/have" - > "$s/need"
{ echo '<resources>'
  for t in $(cut -d/ -f1 "$s/need" | sort -u); do
    javap -constants -cp "$AA" "android.R\$$t" | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' > "$s/$t.ids"
    for n in $(sed -n "s|^$t/||p" "$s/need"); do
      id=$(awk -v n="$n" '$1 == n { printf "0x%08x", $2 }' "$s/$t.ids"); [ -n "$id" ] || continue
      case $t in attr) echo "<attr name=\"$n\" format=\"$([ "$n" = lStar ] && echo float || echo string)\"/>" ;;
                 color) echo "<color name=\"$n\">#000</color>" ;;  *) echo "<item type=\"$t\" name=\"$n\">@null</item>" ;; esac
      echo "<public type=\"$t\" name=\"$n\" id=\"$id\"/>"
    done
  done
  echo '</resources>'; } > "$s/res/values/stub.xml"
aapt package -f -x -M "$s/AndroidManifest.xml" -S "$s/res" -F "$s/stub.apk"

[ -d "$M/assets" ] && res+=(-A "$M/assets")  # the app's assets (animation files)
g=$T/generated-sources/r; mkdir -p "$g"
aapt package -f -m --auto-add-overlay -I "$FW" -I "$s/stub.apk" -M "$M/AndroidManifest.xml" -S "$M/res" "${res[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} -J "$g" --output-text-symbols "$T" -F "$T/resources.ap_" 2>&1 \
  | { grep -vE 'ResourceType W|Package not found for resource #01' || true; }  # stub-related noise

# One R per library package, holding the library's own symbols (its R.txt) with the app's final ids
# (what AGP does; aapt --extra-packages would copy the whole 2.6 MB R into every package).
for d in "${libs[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ -n "$p" ] || continue
  mkdir -p "$g/${p//.//}"
  awk -v pkg="$p" 'NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val { f[$2] = f[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in f) printf "  public static final class %s {\n%s  }\n", t, f[t]; print "}" }' \
    "$T/R.txt" "$d/R.txt" > "$g/${p//.//}/R.java"
done
