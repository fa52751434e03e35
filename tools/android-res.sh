#!/usr/bin/env bash
# Android resource step for a plain-Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources.
# args: AAR_LIST_FILE APP_RES_DIR MANIFEST APP_PACKAGE TARGET_DIR
#   AAR_LIST_FILE: output of dependency:build-classpath (includeTypes=aar), ':'-separated, pom order
set -euo pipefail
LIST=$1; APP_RES=$2; MANIFEST=$3; APP_PKG=$4; T=$5
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=$T/aar; GEN=$T/generated-sources/aapt; CLASSES=$T/classes
rm -rf "$AAR" "$GEN"; mkdir -p "$AAR" "$GEN" "$CLASSES"

# 1. unpack every AAR (kept in pom order: earlier = higher resource priority)
dirs=(); i=0
IFS=: read -ra files < "$LIST" || true
for f in "${files[@]}"; do
  [ -n "$f" ] || continue
  i=$((i+1)); d=$(printf '%s/%03d-%s' "$AAR" "$i" "$(basename "$f" .aar)")
  mkdir -p "$d"; unzip -qo "$f" -d "$d"; dirs+=("$d")
done

# 2. aapt2-isms that aapt v1 rejects
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-+]?[0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' \
  -e 's#<dimen name="([^"]*)">([-+]?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
find "$AAR" -path '*/res/*' -name '*.xml' -not -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# 2a. aapt2 <macro> (material >= 1.9): inline every @macro/NAME reference, drop the definitions
MAC="$T/macros.sed"
{ grep -rh '<macro name=' "$AAR" --include=*.xml || true; } | sed -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#\1\t\2#' |
  while IFS=$'\t' read -r n v; do
    v=${v//\\/\\\\}; v=${v//#/\\#}; v=${v//&/\\&}
    printf 's#@macro/%s([^A-Za-z0-9_]|$)#%s\\1#g\n' "$n" "$v"
  done > "$MAC"
if [ -s "$MAC" ]; then
  { grep -rl '@macro/' "$AAR" --include=*.xml || true; } | xargs -r sed -i -E -f "$MAC"
  { grep -rl '<macro name=' "$AAR" --include=*.xml || true; } | xargs -r sed -i -E -e 's#<macro name="[^"]*">[^<]*</macro>##g'
fi

# 2b. androidx.core >= 1.7 declares android:lStar (API 31) in ColorStateListItem, and color XMLs may use
#     android:lStar; the API-29 framework lacks it. Map it onto core's own app attr lStar (same meaning);
#     step 4 then aliases R.styleable.*_android_lStar to *_lStar. No-op for core <= 1.6.
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#<attr name="android:lStar"[[:space:]]*/>##g'
{ grep -rl 'android:lStar=' "$AAR" --include=*.xml || true; } | while read -r f; do
  sed -i -e 's#android:lStar=#app:lStar=#g' "$f"
  grep -q 'xmlns:app=' "$f" || sed -i -E '0,/<([a-zA-Z.]+) /s##<\1 xmlns:app="http://schemas.android.com/apk/res-auto" #' "$f"
done

# 3. aapt v1: app res first, then each AAR's res -> one resources apk + R.txt.
#    aapt v1 insists that attr is type 0x01 ("First type is not attr!"). If public.xml pins attr elsewhere
#    (AGP numbering: anim=0x01, attr=0x04), aapt runs on a copy whose public.xml has those two types swapped,
#    and ResTypeRemap swaps them back in the binary apk and in R.txt.
rm -rf "$T/app-res"; cp -r "$APP_RES" "$T/app-res"
# aapt v1 has no res/navigation directory type: compile each graph as xml/navigation_NAME and declare
# navigation/NAME as a reference to it (Resources.getXml follows the reference; the type name stays "navigation")
if [ -d "$T/app-res/navigation" ]; then
  mkdir -p "$T/app-res/xml" "$T/app-res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for f in "$T/app-res/navigation"/*.xml; do
      n=$(basename "$f" .xml); mv "$f" "$T/app-res/xml/navigation_$n.xml"
      echo "    <item type=\"navigation\" name=\"$n\">@xml/navigation_$n</item>"
    done; echo '</resources>'; } > "$T/app-res/values/navigation-graphs.xml"
  rmdir "$T/app-res/navigation"
fi
PUB="$T/app-res/values/public.xml"; SWAP=""
if [ -f "$PUB" ]; then
  at=$(sed -n 's/.*type="attr"[^>]*id="0x7f\(..\)....".*/\1/p' "$PUB" | sort -u)
  [ "$(echo "$at" | wc -w)" -le 1 ] || { echo "attrs pinned to several types: $at" >&2; exit 1; }
  if [ -n "$at" ] && [ "$at" != "01" ]; then
    SWAP="01:$at,$at:01"
    sed -i -E -e "s/id=\"0x7f01/id=\"0x7fTT/g" -e "s/id=\"0x7f$at/id=\"0x7f01/g" -e "s/id=\"0x7fTT/id=\"0x7f$at/g" "$PUB"
  fi
fi
args=()
for d in "${dirs[@]}"; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -d "$d/assets" ] && args+=(-A "$d/assets")
done
rm -rf "$T/aapt-rjava"; mkdir -p "$T/aapt-rjava"    # aapt only writes R.txt together with R.java: scratch dir, never compiled
aapt package -f --auto-add-overlay ${AAPT_EXTRA:-} \
  -M "$MANIFEST" -I "$FRAMEWORK" -S "$T/app-res" "${args[@]}" \
  -F "$T/resources.ap_" -J "$T/aapt-rjava" --output-text-symbols "$T"
if [ -n "$SWAP" ]; then
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$(dirname "$0")/ResTypeRemap.java" "$T/resources.ap_" "$T/resources.ap_" "$T/R.txt" "$SWAP"
fi

# 4. one R class per library package, holding the symbols of that AAR's R.txt with the final ids
for d in "${dirs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  awk -v pkg="$pkg" '{print pkg "\t" $0}' "$d/R.txt"
done | sort -u | awk -F'\t' -v gen="$GEN" -v final="$T/R.txt" -v missf="$T/r-missing.txt" '
  BEGIN { while ((getline l < final) > 0) { split(l, w, " "); v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[w[1] " " w[2] " " w[3]] = v } }
  { split($2, w, " "); k = w[1] " " w[2] " " w[3]
    if (!(k in val) && w[3] ~ /_android_lStar$/) { ak = k; sub(/_android_lStar$/, "_lStar", ak); if (ak in val) k = ak }
    if (!(k in val)) { miss++; print $1 ": " $2 > missf; v = (w[1] == "int[]") ? "{ }" : "0" } else v = val[k]
    line[$1, w[2]] = line[$1, w[2]] "    public static " (w[1] == "int[]" ? "final int[] " : "final int ") w[3] " = " (w[1] == "int[]" ? "new int[] " : "") v ";\n"
    types[$1, w[2]] = 1; pkgs[$1] = 1 }
  END {
    for (p in pkgs) {
      dir = gen "/" p; gsub(/\./, "/", dir); system("mkdir -p " dir); f = dir "/R.java"
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", p > f
      for (pt in types) { split(pt, a, SUBSEP); if (a[1] != p) continue
        printf "  public static final class %s {\n    private %s() {}\n%s  }\n", a[2], a[2], line[p, a[2]] > f }
      printf "}\n" > f; close(f); n++ }
    printf "generated %d library R classes; %d symbols missing from the final table (value 0, see r-missing.txt)\n", n, miss
  }'

# 4b. R of a package whose sources live in this tree (the push SDK): the symbols its sources name, from the final table
SDK_PKG=com.belnovex.android.ssts; SDK_SRC="$(dirname "$APP_RES")/java/${SDK_PKG//.//}"
if [ -d "$SDK_SRC" ]; then
  mkdir -p "$GEN/${SDK_PKG//.//}"
  { grep -rhoE 'R\.[a-z]+\.[A-Za-z0-9_]+' "$SDK_SRC" || true; } | sort -u | awk -v final="$T/R.txt" -v pkg="$SDK_PKG" '
    BEGIN { while ((getline l < final) > 0) { split(l, w, " "); v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[w[2] "." w[3]] = v; kind[w[2] "." w[3]] = w[1] } }
    { split($0, w, "."); k = w[2] "." w[3]; if (!(k in val)) { print "missing in resources: " $0 > "/dev/stderr"; next }
      body[w[2]] = body[w[2]] "    public static final " (kind[k] == "int[]" ? "int[] " w[3] " = new int[] " : "int " w[3] " = ") val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      printf "}\n" }' > "$GEN/${SDK_PKG//.//}/R.java"
fi

# 4c. BuildConfig, as the Android build would generate it
mkdir -p "$GEN/${APP_PKG//.//}"
cat > "$GEN/${APP_PKG//.//}/BuildConfig.java" <<JAVA
package $APP_PKG;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$APP_PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = ${VERSION_CODE:-1};
  public static final String VERSION_NAME = "${VERSION_NAME:-1.0}";
}
JAVA

# 5. AAR classes (classes.jar + libs/*.jar) go straight into target/classes
for d in "${dirs[@]}"; do
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
  done
done
echo "android-res: ${#dirs[@]} AARs, resources at $T/resources.ap_"
