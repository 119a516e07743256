#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-files, gathers their classes into
# target/aar-classes, and runs Debian's aapt to make R (target/generated-sources/r) and the
# resource table (target/resources.ap_) from src/main/res, src/main/assets and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/aar" "$t/aar-classes" "$t/generated-sources/r"
# One assets folder for aapt (it takes a single -A): the app's own and the AARs' (PDFBox's fonts
# and glyph lists).
rm -rf "$t/assets"; mkdir -p "$t/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$t/assets/"
res_args=()
# The library module's R (com.melvovan.lp_base.R) shares the app's resources and ids.
pkgs=(com.melvovan.lp_base)
for aar in "$t"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/aar-classes"
        touch "$dir"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$t/assets/"
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$t/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    ${extra:+--extra-packages "$extra"}

# The ready sources: each line of build/sources/*.list names a file under src/main/java.
rm -rf "$t/ready-src"
cat build/sources/*.list | grep -v '^\s*\(#\|$\)' | sort -u | while read -r f; do
    [ -f "src/main/java/$f" ] || { echo "build/sources: no such file src/main/java/$f" >&2; exit 1; }
    mkdir -p "$t/ready-src/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$t/ready-src/$f"
done
