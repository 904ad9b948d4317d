"""Copies each unpacked AAR's res/ into <out>/<aar>/res for Debian's aapt, rewriting what that aapt
rejects in newer AAR resources, and notes the AAR's package (for --extra-packages) in <out>/<aar>/package."""
import os, re, shutil, sys

src_root, out_root = sys.argv[1], sys.argv[2]
os.makedirs(out_root, exist_ok=True)
STYLEABLE = re.compile(r'<declare-styleable.*?</declare-styleable>', re.S)
ANDROID_ATTR_FORMAT = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?')
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')

def fix_values(text):
    text = STYLEABLE.sub(lambda m: ANDROID_ATTR_FORMAT.sub(r'<attr \1', m.group(0)), text)
    text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>', r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)
    return text

for name in sorted(os.listdir(src_root)):
    aar = os.path.join(src_root, name)
    res = os.path.join(aar, 'res')
    rtxt = os.path.join(aar, 'R.txt')
    out = os.path.join(out_root, name)
    if not os.path.isdir(res) or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        shutil.rmtree(out, ignore_errors=True)
        continue
    stamp = os.path.join(out, 'package')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(aar, '.done')):
        continue
    shutil.rmtree(out, ignore_errors=True)
    for d, _, files in os.walk(res):
        for f in files:
            p = os.path.join(d, f)
            q = os.path.join(out, 'res', os.path.relpath(p, res))
            os.makedirs(os.path.dirname(q), exist_ok=True)
            if f.endswith('.xml'):
                text = open(p, encoding='utf-8').read()
                folder = os.path.basename(d)
                if folder.startswith('values'):
                    text = fix_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                open(q, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(p, q)
    manifest = open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8').read()
    pkg = re.search(r'package="([^"]+)"', manifest).group(1)
    open(stamp, 'w').write(pkg)
