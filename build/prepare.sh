#!/usr/bin/env bash
# Runs in Maven's initialize phase: unpacks the AARs Maven copied to target/aars, makes R and the
# compiled resources (resources.ap_) with Debian's aapt, and gathers the sources to compile
# (src/main/java and stubs/, less the files named in left-out.txt) into target/app-src.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/kotlin-classes $T/aar-unpacked $T/tmp $T/test-classes/com/android/tools

# 1. AARs: classes.jar and libs/*.jar into target/classes, res kept for aapt
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
      # the Kotlin module files, so that the AARs' top-level functions (core-ktx ...) resolve
      unzip -q -o "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
    done
    touch "$dir/.done"
  fi
done

# 2. resources: the app's res first, then each AAR's res (rewritten where Debian's aapt rejects it)
python3 build/fix_aar_res.py $T/aar-unpacked $T/aar-res
res_args=(-S src/main/res)
extra=com.zennorel.business:com.zennorel.chat:com.zennorel.core:com.eldatro.imsdk:cc.shinichi.library
for dir in $T/aar-res/*/; do
  res_args+=(-S "${dir}res")
  pkg=$(cat "$dir/package")
  extra="$extra:$pkg"
done
mkdir -p src/main/res $T/generated-sources/r
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
stamp=$T/aapt.stamp
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml ${asset_args[1]:-src/main/res} $T/aar-res -newer $stamp -print -quit)" ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
  touch $stamp
fi

# 3. sources: everything under src/main/java and stubs/*/ not named in left-out.txt
python3 - <<'PY'
import os, shutil
left = set()
if os.path.exists('left-out.txt'):
    for line in open('left-out.txt', encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            left.add(line)
out = 'target/app-src'
shutil.rmtree(out, ignore_errors=True)
roots = ['src/main/java'] + sorted(os.path.join('stubs', d) for d in (os.listdir('stubs') if os.path.isdir('stubs') else []) if d != 'servers')
for root in roots:
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            path = os.path.join(d, f)
            if path in left:
                continue
            dest = os.path.join(out, os.path.relpath(path, root))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if os.path.exists(dest):
                raise SystemExit('two sources for ' + dest + ': ' + path)
            os.link(path, dest)
PY

# 4. where Robolectric finds the manifest, resources and assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zennorel.panasia
PROPS
